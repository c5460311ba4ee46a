/*
 * Runs the app end to end under Robolectric as a launcher rather than a check. It serves
 * stubs/data through a DataServer and starts a PushServer on port 9521, lets LogoA's delay pass,
 * and starts MainA from the intent LogoA fired. It then lets the main looper run for a stretch of
 * real and virtual time, saves a screenshot, and prints every visible non-empty text. Both servers
 * are stopped in finally, even when a step throws.
 */
package com.fx678.finace;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.activitys.LogoA;
import com.fx678.finace.activitys.MainA;
import com.fx678.stubs.DataServer;
import com.fx678.stubs.PushServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; README: mvn -q test -Dtest=StartApp): the stand-in servers on stubs/data,
 * LogoA, the splash into MainA, then target/start.png and the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		DataServer data = DataServer.start(Paths.get("stubs/data"));
		PushServer push = PushServer.start(9521);
		try {
			Activity logo = Robolectric.setupActivity(LogoA.class);
			// LogoA starts nothing at first; idling three seconds of looper time releases its
			// delayed work, which starts the next activity.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(logo).getNextStartedActivity();
			MainA main = Robolectric.buildActivity(MainA.class, next).setup().get();
			// Each pass sleeps in real time so background threads can progress, then advances the
			// looper by the same 200 ms.
			for (int i = 0; i < 40; i++) { // 8 s, past the home flipper's first flips
				Thread.sleep(200);
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
			}
			View decor = main.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size under the 360x640 dp mdpi
			// configuration.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap)); // the first draw starts the views' animations (the home dots)
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== " + main.getCurrentActivity().getClass().getSimpleName()
					+ " in MainA; screen: target/start.png; texts:");
			printTexts(decor);
		} finally {
			push.stop();
			data.stop();
		}
	}

	/**
	 * Walks the tree depth-first in child order; a view that is not VISIBLE is skipped with its
	 * whole subtree.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
