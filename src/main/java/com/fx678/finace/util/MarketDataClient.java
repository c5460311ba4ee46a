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

	public Quote parseQuote(String text) throws JSONException {
		return toQuote(new JSONObject(text));
	}

	private Quote toQuote(JSONObject json) {
		Quote quote = new Quote();
		quote.setCode(json.optString("code"));
		quote.setName(json.optString("name"));
		quote.setDecimal(json.optString("decimal"));
		quote.setLast(json.optString("last"));
		quote.setLastClose(json.optString("lastClose"));
		quote.setOpen(json.optString("open"));
		quote.setHigh(json.optString("high"));
		quote.setLow(json.optString("low"));
		quote.setVolume(json.optString("volume"));
		quote.setAmount(json.optString("amount"));
		quote.setTime(json.optString("time"));
		quote.setUpDown((float) json.optDouble("upDown", 0));
		quote.setUpDownRate((float) json.optDouble("upDownRate", 0));
		return quote;
	}

	/** A list of quotes, e.g. diy.aspx?code=a,b. */
	public List<Quote> fetchQuotes(String url) {
		JSONArray array = fetchArray(url);
		List<Quote> quotes = new ArrayList<Quote>();
		for (int i = 0; i < array.length(); i++)
			quotes.add(toQuote(array.optJSONObject(i)));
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

	/** A tick or candle chart's bars, oldest first. */
	public List<KLineBar> fetchHistoryBars(String url) {
		JSONArray array = fetchArray(url);
		List<KLineBar> bars = new ArrayList<KLineBar>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			KLineBar bar = new KLineBar();
			bar.setTime(json.optString("time"));
			bar.setDate(formatDateTime(bar.getTime()));
			bar.setOpen(json.optString("open"));
			bar.setHigh(json.optString("high"));
			bar.setLow(json.optString("low"));
			bar.setClose(json.optString("close"));
			bar.setLastClose(json.optString("lastClose"));
			bar.setVolume(json.optString("volume"));
			bar.setAmount(json.optString("amount"));
			bars.add(bar);
		}
		return bars;
	}

	/** A news feed (.xml) or one page of it (.asp?count=&page=). */
	public List<NewsItem> fetchNews(String url) {
		List<NewsItem> news = new ArrayList<NewsItem>();
		for (Map<String, String> fields : fetchItems(url)) {
			NewsItem item = new NewsItem();
			item.setLink(fields.get("link"));
			item.setTitle(fields.get("title"));
			item.setTime(Long.parseLong(fields.get("time")));
			news.add(item);
		}
		return news;
	}

	/** An ETF holding's days. */
	public List<EtfRecord> fetchEtfRecords(String url) {
		List<EtfRecord> records = new ArrayList<EtfRecord>();
		for (Map<String, String> fields : fetchItems(url)) {
			EtfRecord record = new EtfRecord();
			record.setTime(fields.get("time"));
			record.setValue(fields.get("value"));
			record.setPreValue(fields.get("preValue"));
			record.setAmplitude(fields.get("amplitude"));
			records.add(record);
		}
		return records;
	}

	/** One article: a pushed one, or an article page's answer. */
	public Article parseArticle(String text) throws JSONException {
		return toArticle(new JSONObject(text));
	}

	private Article toArticle(JSONObject json) {
		Article article = new Article();
		article.setId(json.optString("id"));
		article.setTitle(json.optString("title"));
		article.setTime(json.optString("time"));
		article.setSource(json.optString("source"));
		article.setContent(json.optString("content"));
		return article;
	}

	/** One article page (news.asp?id=). */
	public Article fetchArticle(String url) {
		return toArticle(fetchObject(url));
	}

	/** A page of live news articles, oldest first (the live list shows the last on top). */
	public List<Article> fetchArticles(String url) {
		JSONArray array = fetchArray(url);
		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < array.length(); i++)
			articles.add(toArticle(array.optJSONObject(i)));
		return articles;
	}

	/** The calendar's events of one day. */
	public List<CalendarEvent> loadCalendar(String url) {
		JSONArray array = fetchArray(url);
		List<CalendarEvent> events = new ArrayList<CalendarEvent>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			CalendarEvent event = new CalendarEvent();
			event.setCountry(json.optString("country"));
			event.setItem(json.optString("item"));
			event.setImportance(json.optString("importance"));
			event.setLastValue(json.optString("lastValue"));
			event.setPrediction(json.optString("prediction"));
			event.setActual(json.optString("actual"));
			event.setTime(json.optString("time"));
			events.add(event);
		}
		return events;
	}

	/** The ad configuration. */
	public AdConfig fetchAdConfig(String url) {
		JSONObject json = fetchObject(url);
		AdConfig config = new AdConfig();
		config.setVersion(json.optString("version"));
		config.setAndroidShow(json.optString("androidShow"));
		config.setAndroidUrl(json.optString("androidUrl"));
		config.setAndroidPadShow(json.optString("androidPadShow"));
		config.setAndroidPadUrl(json.optString("androidPadUrl"));
		config.setModifyDate(json.optString("modifyDate"));
		config.setExpireDate(json.optString("expireDate"));
		return config;
	}

	/** The home banners. */
	public List<AdItem> fetchHomeBanners(String url) {
		JSONArray array = fetchArray(url);
		List<AdItem> items = new ArrayList<AdItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			AdItem item = new AdItem();
			item.setKey(json.optString("key"));
			item.setUrl(json.optString("url"));
			item.setTitle(json.optString("title"));
			item.setImageUrl(json.optString("imageUrl"));
			item.setType(json.optString("type"));
			item.setJsonKey(json.optString("jsonKey"));
			items.add(item);
		}
		return items;
	}

	/** The currencies with their rate against RMB (units per 100 RMB): maps of code, name, rate. */
	public List<Map<String, String>> fetchExchangeRates(String url) {
		JSONArray array = fetchArray(url);
		List<Map<String, String>> rates = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			Map<String, String> rate = new HashMap<String, String>();
			rate.put("code", json.optString("code"));
			rate.put("name", json.optString("name"));
			rate.put("rate", json.optString("rate"));
			rates.add(rate);
		}
		return rates;
	}
}
