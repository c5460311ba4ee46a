package com.tencent.android.tpush.common.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFormatterTest {

	@Test
	public void padsMillisAndMarksThreadAndTag() {
		LogFormatter f = LogFormatter.instance;
		String r = f.formatRecord(8, new Thread("worker"), 1700000000007L, "XGService", "hello", null);
		assertTrue(r, r.startsWith("W/") && r.endsWith(".007 [worker][XGService] hello\n"));
		r = f.formatRecord(16, null, 1700000000045L, "XGService", "bad", new RuntimeException("boom"));
		assertTrue(r, r.startsWith("E/") && r.contains(".045 [N/A][XGService] bad\n* Exception : \n"));
		assertTrue(r, r.contains("boom"));
	}
}
