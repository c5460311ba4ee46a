package com.fx678.finace;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** What the tests share: data files for the data server stand-in, and waiting for background loads. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Writes text as UTF-8 to path below root, making its folders. */
	public static void write(File root, String path, String text) throws Exception {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper until done holds, for at most about 5 s, and then asserts it. */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.call());
	}
}
