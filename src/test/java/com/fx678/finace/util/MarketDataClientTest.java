package com.fx678.finace.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fx678.finace.model.CalendarEvent;
import com.fx678.finace.model.NewsItem;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.quote.Quote;
import com.fx678.stubs.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** MarketDataClient against the data server stand-in, on the URLs the app builds. */
@RunWith(RobolectricTestRunner.class)
public class MarketDataClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private final MarketDataClient client = new MarketDataClient();

	@Before
	public void startServer() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void write(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void quotesOfAMarketAndOfOneCode() throws Exception {
		write("quotes/hjxh.json", "[{\"code\":\"XAU\",\"name\":\"现货黄金\",\"decimal\":\"2\",\"last\":\"2650.10\","
				+ "\"lastClose\":\"2640.00\",\"time\":\"1797451200\",\"upDown\":10.1,\"upDownRate\":\"0.38\"},"
				+ "{\"code\":\"XAG\",\"last\":30.5}]");
		List<Quote> quotes = client.fetchQuoteSnapshots("http://quotes.example/quotelist.aspx?key=hjxh", "hjxh");
		assertEquals(2, quotes.size());
		Quote xau = quotes.get(0);
		assertEquals("现货黄金", xau.getName());
		assertEquals("2640.00", xau.getLastClose());
		assertEquals("1797451200", xau.getTime());
		assertEquals(10.1f, xau.getUpDown(), 1e-4);
		assertEquals(0.38f, xau.getUpDownRate(), 1e-4);
		assertEquals("30.5", quotes.get(1).getLast());

		Quote xag = client.fetchQuote("http://mhth.app.example/SingleNewQuote.aspx?ex=2&code=XAG&date=1333605270&count=3", "2");
		assertEquals("XAG", xag.getCode());
	}

	@Test
	public void lastBarsOfACode() throws Exception {
		write("bars/2_XAU_1d.json", "[{\"time\":\"1797278400\",\"close\":\"2600\"},"
				+ "{\"time\":\"1797364800\",\"open\":\"2600\",\"high\":\"2660\",\"low\":\"2590\",\"close\":\"2650\"},"
				+ "{\"time\":\"1797451200\",\"close\":\"2655.5\",\"volume\":\"120\"}]");
		List<KLineBar> bars = client.fetchHistoryBarsAlt(
				"http://mhth.app.example/CandleChart.aspx?ex=2&code=XAU&type=1d&count=2");
		assertEquals(2, bars.size());
		assertEquals("2660", bars.get(0).getHigh());
		assertEquals("1797451200", bars.get(1).getTime());
		assertEquals("2655.5", bars.get(1).getClose());
		assertEquals("120", bars.get(1).getVolume());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1797451200000L)), bars.get(1).getDate());
	}

	@Test
	public void secondPageOfANewsFeed() throws Exception {
		write("feeds/yaowensudi.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss><channel>"
				+ "<item><link>1</link><title>一</title><time>1797451200000</time></item>"
				+ "<item><link>2</link><title>二</title><time>1797449400000</time></item>"
				+ "<item><link>3</link><title>三</title><time>1797447600000</time></item>"
				+ "</channel></rss>");
		List<NewsItem> page = client.fetchNews("http://tool.newsfeed.example/mob/source/yaowensudi.asp?count=2&page=2");
		assertEquals(1, page.size());
		assertEquals("3", page.get(0).getLink());
		assertEquals("三", page.get(0).getTitle());
		assertEquals(1797447600000L, page.get(0).getTime());
	}

	@Test
	public void calendarOfADay() throws Exception {
		write("calendar/2026-12-16.json", "[{\"country\":\"美国\",\"item\":\"利率决议\",\"importance\":\"高\","
				+ "\"lastValue\":\"4.50%\",\"prediction\":\"4.25%\",\"actual\":\"待公布\",\"time\":\"03:00\"}]");
		List<CalendarEvent> events = client.loadCalendar("http://data.marketnews.example/Calendar.aspx?date=2026-12-16");
		assertEquals(1, events.size());
		CalendarEvent e = events.get(0);
		assertEquals("美国", e.getCountry());
		assertEquals("高", e.getImportance());
		assertEquals("4.25%", e.getPrediction());
		assertEquals("待公布", e.getActual());
		assertEquals("03:00", e.getTime());
	}

	@Test
	public void parseFloatOrZeroGivesZeroForNonNumbers() {
		assertEquals(0f, client.parseFloatOrZero("--"), 0);
		assertEquals(0f, client.parseFloatOrZero(""), 0);
		assertEquals(0f, client.parseFloatOrZero(null), 0);
		assertEquals(1.5f, client.parseFloatOrZero(" 1.5 "), 0);
	}

	@Test
	public void fetchWithoutDataThrows() {
		assertThrows(RuntimeException.class,
				() -> client.loadCalendar("http://data.marketnews.example/Calendar.aspx?date=2026-12-17"));
	}
}
