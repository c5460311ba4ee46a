/*
 * Checks that LogFormatter.formatRecord prefixes level 8 with W/ and level 16 with E/, pads
 * milliseconds to three digits (7 gives .007), brackets the thread and tag, writes [N/A] for a
 * null thread, and appends the exception with its message.
 */
package com.tencent.android.tpush.common.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFormatterTest {

	@Test
	public void padsMillisAndMarksThreadAndTag() {
		LogFormatter formatter = LogFormatter.instance;
		String record = formatter.formatRecord(8, new Thread("worker"), 1700000000007L, "XGService", "hello", null);
		assertTrue(record, record.startsWith("W/") && record.endsWith(".007 [worker][XGService] hello\n"));
		record = formatter.formatRecord(16, null, 1700000000045L, "XGService", "bad", new RuntimeException("boom"));
		assertTrue(record, record.startsWith("E/") && record.contains(".045 [N/A][XGService] bad\n* Exception : \n"));
		assertTrue(record, record.contains("boom"));
	}
}
