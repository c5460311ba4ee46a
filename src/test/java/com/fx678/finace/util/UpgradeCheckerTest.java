/*
 * Tests HelpA's update button and the quiet UpgradeChecker.checkUpgrade(help, false) against
 * DataServer's Upgrade.aspx answers. Each call to the answer helper writes a fresh upgrade.txt for
 * those answers. AsyncTask work is routed to a PausedExecutorService, so each check runs only when
 * the test drains it, between two idles of the main looper. Outcomes are read back through the
 * latest toast, the latest alert dialog and the next started activity.
 */
package com.fx678.finace.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fx678.finace.activitys.HelpA;
import com.fx678.jindianbaojia.R;
import com.fx678.stubs.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** HelpA's check for update and MainA's quiet one, on the stand-in's Upgrade.aspx answers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	/**
	 * Holds AsyncTask background work until runAll, so the test decides when that work runs.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private HelpA help;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
		// Set before HelpA is created, so tasks the activity starts later go to this executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		help = Robolectric.setupActivity(HelpA.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The app is 1.0.8; the server knows the latest and the oldest allowed version. */
	private void answer(String latest, String oldest, boolean fromHelp) throws Exception {
		String text = "latest=" + latest + "\noldest=" + oldest + "\nurl=http://app.example/new.apk\n";
		// Rewritten before each check, so a second call in the same test reads its own versions.
		Files.write(tmp.getRoot().toPath().resolve("upgrade.txt"), text.getBytes(StandardCharsets.UTF_8));
		if (fromHelp)
			help.findViewById(R.id.btn_help_upgrade).performClick();
		else
			new UpgradeChecker().checkUpgrade(help, false);
		// Idle, drain, idle: the first idle runs work posted by the click, runAll runs the
		// background part, and the last idle delivers results posted back to the main thread.
		shadowOf(getMainLooper()).idle();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void latestGivesToastOnlyWhenAsked() throws Exception {
		// A quiet check with the current version equal to the latest must show no toast and no
		// dialog.
		answer("1.0.8", "1.0.0", false);
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		answer("1.0.8", "1.0.0", true);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateOfferedOpensTheDownload() throws Exception {
		// DataServer compares versions number by number. In the third part 8 < 10, so 1.0.8 is
		// older than 1.0.10 and the answer is "1|" plus the URL, which offers an optional update.
		answer("1.0.10", "1.0.0", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否更新？", shadowOf(dialog).getTitle().toString());
		assertEquals("不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The positive button must start an ACTION_VIEW intent on the URL from upgrade.txt.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent download = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.example/new.apk", download.getDataString());
	}

	@Test
	public void updateForcedHasNoWayOut() throws Exception {
		// 1.0.8 is below the oldest allowed version 1.0.9, so the answer is "2|" plus the URL. The
		// dialog must then have no negative button and must not be cancelable.
		answer("1.1.0", "1.0.9", true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请更新到最新版使用！", shadowOf(dialog).getTitle().toString());
		assertEquals("更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != android.view.View.VISIBLE);
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void failedCheckTellsNothing() throws Exception {
		// With the server stopped, the request fails, and the check must stay silent.
		server.stop();
		help.findViewById(R.id.btn_help_upgrade).performClick();
		shadowOf(getMainLooper()).idle();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
