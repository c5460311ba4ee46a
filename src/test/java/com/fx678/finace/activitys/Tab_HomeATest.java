/*
 * Tests the home tab hosted in MainA. Ads served from an ads folder fill the banner button and the
 * footer text flipper, and clicks on them open WebView_baseA pages; turning the top pager animates
 * the indicator dot. The ad test holds AsyncTask work on a paused executor, runs it after the
 * first home start, and then starts home again, so the second start shows the loaded ads. An empty
 * hjxh quote list gives the home screen's quote request a file to read.
 */
package com.fx678.finace.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fx678.jindianbaojia.R;
import com.fx678.stubs.DataServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Tab_HomeATest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;

	@Before
	public void setUp() throws Exception {
		// AdConfig carries a version and AdList the entries; the app_mt entry fills the banner
		// button, and each foot_text entry becomes one flipper child.
		Files.write(tmp.newFolder("ads").toPath().resolve("AdConfig.json"), "{\"version\":\"2\"}".getBytes());
		Files.write(tmp.getRoot().toPath().resolve("ads/AdList.json"), ("["
				+ "{\"key\":\"app_mt\",\"url\":\"http://mt.example/\",\"title\":\"名师解盘\",\"jsonKey\":\"app_mt\"},"
				+ "{\"key\":\"t1\",\"url\":\"http://t.example/1\",\"title\":\"文字一\",\"jsonKey\":\"foot_text\"},"
				+ "{\"key\":\"t2\",\"url\":\"http://t.example/2\",\"title\":\"文字二\",\"jsonKey\":\"foot_text\"}]")
				.getBytes(StandardCharsets.UTF_8));
		Files.write(tmp.newFolder("quotes").toPath().resolve("hjxh.json"), "[]".getBytes());
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Tab_HomeA startHome() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// Idles the main looper so posted work has run before the current tab is read.
		shadowOf(getMainLooper()).idle();
		return (Tab_HomeA) main.getCurrentActivity();
	}

	@Test
	public void savedAdsFillBannerAndFlipperWhoseClickOpensTheAdPage() {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		startHome();
		// The held background loads run only now, after the first home has started.
		executor.runAll();
		Tab_HomeA home = startHome();

		assertEquals("名师解盘", ((TextView) home.findViewById(R.id.tv_07)).getText().toString());
		ViewFlipper flipper = home.findViewById(R.id.vf);
		// Two foot_text entries give two flipper children; showing child 1 makes the click open
		// the second entry.
		assertEquals(2, flipper.getChildCount());
		flipper.setDisplayedChild(1);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Clears earlier starts so the next intent read is the one from the flipper click.
		app.clearNextStartedActivities();
		flipper.performClick();
		Intent intent = app.getNextStartedActivity();
		// The intent is fed to a real WebView_baseA to check the title it shows and the URL it
		// loads.
		WebView_baseA page = Robolectric.buildActivity(WebView_baseA.class, intent).setup().get();
		assertEquals("文字二", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
		assertEquals("http://t.example/2", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

		home.findViewById(R.id.btn_07).performClick();
		intent = app.getNextStartedActivity();
		assertEquals("http://mt.example/", intent.getStringExtra("web_url"));
		assertEquals("名师解盘", intent.getStringExtra("web_title"));
	}

	@Test
	public void turningThePagerMovesTheDot() {
		Tab_HomeA home = startHome();
		((ViewPager) home.findViewById(R.id.vPager)).setCurrentItem(1);
		// For page 1 the dot moves to 60% of the screen width less half the indicator size; e.g.
		// width 320 and size 20 give -10 + 192 = 182.
		int target = -home.indicatorSize / 2 + home.metrics.widthPixels * 6 / 10;
		assertEquals(target, home.indicatorOffset);
		Animation move = home.dot1.getAnimation();
		// The animation is initialized with any size and read far past its end, where its x
		// translation equals the final offset.
		move.initialize(1, 1, 1, 1);
		move.setStartTime(0);
		Transformation transformation = new Transformation();
		move.getTransformation(10000, transformation);
		float[] matrixValues = new float[9];
		transformation.getMatrix().getValues(matrixValues);
		assertEquals(target, matrixValues[Matrix.MTRANS_X], 0.5f);
	}
}
