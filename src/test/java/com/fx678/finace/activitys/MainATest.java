/*
 * Follows the launch path. LogoA starts nothing at first, but after three seconds of looper time
 * it starts MainA and finishes. MainA then starts the AlertPriceS service and hosts Tab_HomeA as
 * its current child activity. The static switchToFirstTab and switchToNewsTab calls swap the
 * hosted activity for the price list and news tabs. An empty hjxh quote list is served so the home
 * screen's quote request finds a file.
 */
package com.fx678.finace.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fx678.finace.services.AlertPriceS;
import com.fx678.stubs.DataServer;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainATest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DataServer server;

	@Before
	public void setUp() throws Exception {
		Files.write(tmp.newFolder("quotes").toPath().resolve("hjxh.json"), "[]".getBytes());
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startsFromLogoIntoMainOnHomeAndSwitchesTabs() {
		LogoA logo = Robolectric.setupActivity(LogoA.class);
		assertNull(shadowOf(logo).peekNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainA.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());

		MainA main = Robolectric.buildActivity(MainA.class, next).setup().get();
		assertEquals(AlertPriceS.class.getName(),
				shadowOf((Activity) main).getNextStartedService().getComponent().getClassName());
		Activity home = main.getCurrentActivity();
		assertTrue(home instanceof Tab_HomeA);
		// The tab runs as a child activity whose parent is MainA itself.
		assertSame(main, home.getParent());
		MainA.switchToFirstTab();
		assertTrue(main.getCurrentActivity() instanceof Tab_PriceListA);
		MainA.switchToNewsTab();
		assertTrue(main.getCurrentActivity() instanceof Tab_NewsA);
	}
}
