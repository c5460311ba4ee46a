package com.fx678.finace.util;

import android.util.Xml;

import com.fx678.finace.model.AdConfig;
import com.fx678.finace.model.AdItem;
import com.fx678.finace.model.CalendarEvent;
import com.fx678.finace.model.NewsItem;
import com.fx678.finace.quote.Article;
import com.fx678.finace.quote.EtfRecord;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.quote.Quote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the app's data servers: fetches a URL over HTTP and parses the answer, JSON (quotes, bars,
 * articles, calendar, ads) with org.json and the .xml feeds (news, ETF) with XmlPullParser. A failed
 * fetch (no connection, an answer other than 200) or an answer that does not parse throws a
 * RuntimeException, which the callers' catch blocks take. stubs/README.md states the formats.
 */
public class MarketDataClient {

	/** The answer's text (UTF-8). */
	String fetchText(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != 200)
					throw new RuntimeException("HTTP " + conn.getResponseCode() + " for " + url);
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("fetch failed: " + url, e);
		}
	}

	private JSONArray fetchArray(String url) {
		try {
			return new JSONArray(fetchText(url));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private JSONObject fetchObject(String url) {
		try {
			return new JSONObject(fetchText(url));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** The child elements' texts of each <item> of an XML feed, by element name. */
	private List<Map<String, String>> fetchItems(String url) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(fetchText(url)));
			Map<String, String> item = null;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					item = new HashMap<String, String>();
					items.add(item);
				} else if (ev == XmlPullParser.START_TAG && item != null) {
					item.put(parser.getName(), parser.nextText().trim());
				} else if (ev == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
					item = null;
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("bad feed: " + url, e);
		}
		return items;
	}

	/** The number in s, or 0 when s is null or not a number. */
	public float parseFloatOrZero(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	/** Epoch seconds as text to the shown time, e.g. "2026-12-16 20:05". */
	public String formatDateTime(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds.trim()) * 1000));
	}

	public Quote parseQuote(String s) throws JSONException {
		return toQuote(new JSONObject(s));
	}

	private Quote toQuote(JSONObject o) {
		Quote q = new Quote();
		q.setCode(o.optString("code"));
		q.setName(o.optString("name"));
		q.setDecimal(o.optString("decimal"));
		q.setLast(o.optString("last"));
		q.setLastClose(o.optString("lastClose"));
		q.setOpen(o.optString("open"));
		q.setHigh(o.optString("high"));
		q.setLow(o.optString("low"));
		q.setVolume(o.optString("volume"));
		q.setAmount(o.optString("amount"));
		q.setTime(o.optString("time"));
		q.setUpDown((float) o.optDouble("upDown", 0));
		q.setUpDownRate((float) o.optDouble("upDownRate", 0));
		return q;
	}

	/** A list of quotes, e.g. diy.aspx?code=a,b. */
	public List<Quote> fetchQuotes(String url) {
		JSONArray a = fetchArray(url);
		List<Quote> quotes = new ArrayList<Quote>();
		for (int i = 0; i < a.length(); i++)
			quotes.add(toQuote(a.optJSONObject(i)));
		return quotes;
	}

	/** The quote list of the market key. */
	public List<Quote> fetchQuoteSnapshots(String url, String key) {
		return fetchQuotes(url);
	}

	/** The latest quote of one code on the exchange ex. */
	public Quote fetchQuote(String url, String ex) {
		return toQuote(fetchObject(url));
	}

	/** The tick chart's bars, oldest first. */
	public List<KLineBar> fetchHistoryBars(String url) {
		JSONArray a = fetchArray(url);
		List<KLineBar> bars = new ArrayList<KLineBar>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			KLineBar bar = new KLineBar();
			bar.setTime(o.optString("time"));
			bar.setDate(formatDateTime(bar.getTime()));
			bar.setOpen(o.optString("open"));
			bar.setHigh(o.optString("high"));
			bar.setLow(o.optString("low"));
			bar.setClose(o.optString("close"));
			bar.setLastClose(o.optString("lastClose"));
			bar.setVolume(o.optString("volume"));
			bar.setAmount(o.optString("amount"));
			bars.add(bar);
		}
		return bars;
	}

	/** The candle chart's bars, oldest first: the same format as the tick chart's. */
	public List<KLineBar> fetchHistoryBarsAlt(String url) {
		return fetchHistoryBars(url);
	}

	/** A news feed (.xml) or one page of it (.asp?count=&page=). */
	public List<NewsItem> fetchNews(String url) {
		List<NewsItem> news = new ArrayList<NewsItem>();
		for (Map<String, String> m : fetchItems(url)) {
			NewsItem n = new NewsItem();
			n.setLink(m.get("link"));
			n.setTitle(m.get("title"));
			n.setTime(Long.parseLong(m.get("time")));
			news.add(n);
		}
		return news;
	}

	/** An ETF holding's days. */
	public List<EtfRecord> fetchIndexValues(String url) {
		List<EtfRecord> records = new ArrayList<EtfRecord>();
		for (Map<String, String> m : fetchItems(url)) {
			EtfRecord r = new EtfRecord();
			r.setTime(m.get("time"));
			r.setValue(m.get("value"));
			r.setPreValue(m.get("preValue"));
			r.setAmplitude(m.get("amplitude"));
			records.add(r);
		}
		return records;
	}

	/** One article: a pushed one, or an article page's answer. */
	public Article parseArticle(String s) throws JSONException {
		return toArticle(new JSONObject(s));
	}

	private Article toArticle(JSONObject o) {
		Article a = new Article();
		a.setId(o.optString("id"));
		a.setTitle(o.optString("title"));
		a.setTime(o.optString("time"));
		a.setSource(o.optString("source"));
		a.setContent(o.optString("content"));
		return a;
	}

	/** One article page (news.asp?id=). */
	public Article fetchArticle(String url) {
		return toArticle(fetchObject(url));
	}

	/** A page of live news articles, oldest first (the live list shows the last on top). */
	public List<Article> fetchArticles(String url) {
		JSONArray a = fetchArray(url);
		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < a.length(); i++)
			articles.add(toArticle(a.optJSONObject(i)));
		return articles;
	}

	/** The calendar's events of one day. */
	public List<CalendarEvent> loadCalendar(String url) {
		JSONArray a = fetchArray(url);
		List<CalendarEvent> events = new ArrayList<CalendarEvent>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			CalendarEvent e = new CalendarEvent();
			e.setCountry(o.optString("country"));
			e.setItem(o.optString("item"));
			e.setImportance(o.optString("importance"));
			e.setLastValue(o.optString("lastValue"));
			e.setPrediction(o.optString("prediction"));
			e.setActual(o.optString("actual"));
			e.setTime(o.optString("time"));
			events.add(e);
		}
		return events;
	}

	/** The ad configuration. */
	public AdConfig fetchAppVersion(String url) {
		JSONObject o = fetchObject(url);
		AdConfig c = new AdConfig();
		c.setVersion(o.optString("version"));
		c.setAndroidShow(o.optString("androidShow"));
		c.setAndroidUrl(o.optString("androidUrl"));
		c.setAndroidPadShow(o.optString("androidPadShow"));
		c.setAndroidPadUrl(o.optString("androidPadUrl"));
		c.setModifyDate(o.optString("modifyDate"));
		c.setExpireDate(o.optString("expireDate"));
		return c;
	}

	/** The home banners. */
	public List<AdItem> fetchHomeBanners(String url) {
		JSONArray a = fetchArray(url);
		List<AdItem> items = new ArrayList<AdItem>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			AdItem item = new AdItem();
			item.setKey(o.optString("key"));
			item.setUrl(o.optString("url"));
			item.setTitle(o.optString("title"));
			item.setImageUrl(o.optString("imageUrl"));
			item.setType(o.optString("type"));
			item.setJsonKey(o.optString("jsonKey"));
			items.add(item);
		}
		return items;
	}

	/** The currencies with their rate against RMB (units per 100 RMB): maps of code, name, rate. */
	public List<Map<String, String>> fetchExchangeRates(String url) {
		JSONArray a = fetchArray(url);
		List<Map<String, String>> rates = new ArrayList<Map<String, String>>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			Map<String, String> m = new HashMap<String, String>();
			m.put("code", o.optString("code"));
			m.put("name", o.optString("name"));
			m.put("rate", o.optString("rate"));
			rates.add(m);
		}
		return rates;
	}
}
