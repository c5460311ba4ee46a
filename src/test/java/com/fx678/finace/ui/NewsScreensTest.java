/*
 * Exercises the news tab, article pages, kept news and news opened from a push under Robolectric.
 * A DataServer serves a 25-item feed and one JSON article per item from a temporary folder. Feed
 * item i links to id i, and its article has title 标题i, source 来源i and body 正文i, so each test can
 * predict what a page shows. The private article helper waits for a loaded article page, and the
 * tests then read its views directly.
 */
package com.fx678.finace.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.await;
import static com.fx678.finace.TestSupport.write;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fx678.finace.activitys.KeepDetailViewFA;
import com.fx678.finace.activitys.NewsDetailViewFA;
import com.fx678.finace.activitys.PushNewsFA;
import com.fx678.finace.activitys.Tab_NewsA;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The 资讯 tab, its articles, kept news and pushed news, on feeds and articles from the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;

	@Before
	public void setUp() throws Exception {
		StringBuilder feed = new StringBuilder("<rss><channel>");
		// Item times fall by 60000 each, so item 1 is the latest and item 25 the oldest, and the
		// list is expected to start with 新闻1.
		for (int i = 1; i <= 25; i++) {
			feed.append("<item><link>").append(i).append("</link><title>新闻").append(i)
					.append("</title><time>").append(1765915200000L - i * 60000L).append("</time></item>");
			write(tmp.getRoot(), "news/" + i + ".json", "{\"id\":\"" + i + "\",\"title\":\"标题" + i
					+ "\",\"time\":\"20:05\",\"source\":\"来源" + i + "\",\"content\":\"<p>正文" + i + "</p>\"}");
		}
		// DataServer serves feeds/<name>.xml as written for .xml requests, and pages the same
		// items by count and page for .asp requests of that name.
		write(tmp.getRoot(), "feeds/yaowensudi.xml", feed.append("</channel></rss>").toString());
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The shown article page whose link ends with id=newsId, once its title is loaded. */
	private static ArticleDetailFragment article(FragmentActivity activity, String newsId) throws Exception {
		// A one-element array lets the lambda store the match. It keeps the last matching fragment
		// across polls.
		final ArticleDetailFragment[] found = new ArticleDetailFragment[1];
		await(() -> {
			for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
				if (fragment instanceof ArticleDetailFragment && fragment.getArguments().getString("link").endsWith("id=" + newsId))
					found[0] = (ArticleDetailFragment) fragment;
			// Waiting for the title, not just the fragment, ensures the article request has been
			// answered before callers read source and content.
			return found[0] != null && ("标题" + newsId).equals(found[0].titleView.getText().toString());
		});
		return found[0];
	}

	@Test
	public void feedListsTwentyThenPageTwoAndOpensTheClickedArticle() throws Exception {
		Tab_NewsA tab = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		shadowOf(getMainLooper()).idle();
		NewsListFragment list = (NewsListFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		await(() -> list.adapter.getCount() == 20);
		assertEquals("新闻1", ((TextView) list.adapter.getView(0, null, null).findViewById(R.id.newshead)).getText());

		list.listView.performItemClick(null, 20, 0); // the footer: page 2 of 20 holds items 21..25
		// With count 20 and page 2, DataServer's page() takes items from (2-1)*20 = 20 up to
		// min(40, 25) = 25, so the list ends at 25 rows.
		await(() -> list.adapter.getCount() == 25);
		assertEquals("新闻21", ((TextView) list.adapter.getView(20, null, null).findViewById(R.id.newshead)).getText());

		// Position 2 is the third row, feed item 3, so the detail page must load article 3.
		list.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(NewsDetailViewFA.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the test builds the detail activity from
		// it by hand.
		NewsDetailViewFA detail = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		ArticleDetailFragment page = article(detail, "3");
		assertEquals("来源3", page.sourceView.getText().toString());
		// trim ignores whitespace around the body text that comes from the <p> markup.
		assertEquals("正文3", page.contentView.getText().toString().trim());
	}

	@Test
	public void aFeedWithoutDataShowsTheError() throws Exception {
		Tab_NewsA tab = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		// With no feeds/ file for that feed, DataServer answers 404, and the test waits for the
		// error dialog.
		tab.onChildClick(null, null, 0, 1, 0); // 财经要闻: the server has no such feed
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("数据加载失败，请稍候重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		NewsListFragment list = (NewsListFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		list.listView.performItemClick(null, 0, 0); // 点击加载更多 under the empty list opens and loads nothing
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void favouringKeepsTheArticleAndUnfavouringRemovesIt() throws Exception {
		// The extras carry one link id, its position as a string and a feed URL; the article
		// helper finds the page by id 5.
		Intent intent = new Intent().putExtra("link", new java.util.ArrayList<>(java.util.Arrays.asList("5")))
				.putExtra("position", "0").putExtra("URL_NEWS", "http://tool.newsfeed.example/mob/source/yaowensudi.xml");
		NewsDetailViewFA detail = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		ArticleDetailFragment page = article(detail, "5");
		page.favoriteButton.performClick();
		assertEquals("已收藏", page.favoriteLabel.getText().toString());

		Tab_NewsA tab = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		// The kept-news button starts an activity whose first link must be the favoured id 5.
		tab.findViewById(R.id.btn_keep).performClick();
		Intent kept = shadowOf(tab).getNextStartedActivity();
		assertEquals("5", kept.getStringArrayListExtra("link").get(0));
		KeepDetailViewFA keep = Robolectric.buildActivity(KeepDetailViewFA.class, kept).setup().get();
		// No await here: the kept title must already be shown right after setup.
		assertEquals("标题5", ((TextView) keep.findViewById(R.id.news_title)).getText().toString());

		// The second click unfavours the article. With nothing kept, btn_keep starts no activity
		// and shows a dialog instead.
		page.favoriteButton.performClick();
		tab.findViewById(R.id.btn_keep).performClick();
		assertNull(shadowOf(tab).getNextStartedActivity());
		assertEquals("您还没有收藏的资讯！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void pushedNewsShowsItsArticleAndTheScreenshotSavesIt() throws Exception {
		// custom_content is the extra XGPushManager.onActivityStarted reads, so PushNewsFA sees a
		// clicked push for news 7.
		Intent intent = new Intent().putExtra("custom_content", "{\"newsid\":\"7\"}");
		PushNewsFA push = Robolectric.buildActivity(PushNewsFA.class, intent).setup().get();
		ArticleDetailFragment page = article(push, "7");
		assertEquals("来源7", page.sourceView.getText().toString());

		page.getView().findViewById(R.id.btn_screenshot).performClick();
		// A length above 0 shows the screenshot was written under Pictures on external storage,
		// named after the news id.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/screen_7.png").length() > 0);
	}
}
