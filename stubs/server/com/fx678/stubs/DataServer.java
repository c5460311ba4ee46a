/*
 * Stand-in for the app's HTTP data servers (quotes, charts, news, articles, calendar, ETF, ads,
 * rates, upgrade; the real ones are outside this project). It listens on port 80 of 127.0.0.1, the
 * Host header picks the site, and it answers the app's URLs from a data folder, selecting by the
 * URL's parameters; a URL it has no data for gets a 404. stubs/README.md states the folder's layout
 * and the formats. Use: DataServer s = DataServer.start(dataDir); ... s.stop();
 * Standalone: java stubs/server/com/fx678/stubs/DataServer.java stubs/data
 */
package com.fx678.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServer {

	private final HttpServer server;
	private final Path dir;

	private DataServer(Path dir) throws Exception {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static DataServer start(Path dataDir) throws Exception {
		return new DataServer(dataDir);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(Paths.get(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("data server on 127.0.0.1:80; Ctrl-C stops it");
	}

	private void handle(HttpExchange ex) {
		try {
			String body = answer(ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().getPath(),
					params(ex.getRequestURI().getRawQuery()));
			byte[] bytes = body == null ? "no data".getBytes(StandardCharsets.UTF_8) : body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Connection", "close");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(String query) throws Exception {
		Map<String, String> parsed = new HashMap<>();
		if (query != null)
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) parsed.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return parsed;
	}

	/** The answer to host + path + parameters, or null (404). */
	String answer(String host, String path, Map<String, String> params) throws Exception {
		host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		String file = path.substring(path.lastIndexOf('/') + 1);
		String name = file.replaceFirst("\\.[^.]*$", "");
		switch (host) {
		case "quotes.example":
		case "quote.example":
		case "mhth.app.example":
			if (file.equals("quotelist.aspx")) return read("quotes/" + params.get("key") + ".json");
			if (file.equals("diy.aspx")) {
				List<String> codes = Arrays.asList(String.valueOf(params.get("code")).split(","));
				List<String> picked = new ArrayList<>();
				for (String code : codes)
					for (String quote : allQuotes())
						if (code.equals(field(quote, "code"))) picked.add(quote);
				return "[" + String.join(",", picked) + "]";
			}
			if (file.equals("SingleNewQuote.aspx")) {
				for (String quote : allQuotes())
					if (String.valueOf(params.get("code")).equals(field(quote, "code"))) return quote;
				return null;
			}
			if (file.equals("TickChart.aspx")) return read("bars/" + params.get("ex") + "_" + params.get("code") + "_tick.json");
			if (file.equals("CandleChart.aspx")) {
				String all = read("bars/" + params.get("ex") + "_" + params.get("code") + "_" + params.get("type") + ".json");
				if (all == null) return null;
				List<String> bars = objects(all);
				int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : bars.size();
				return "[" + String.join(",", bars.subList(Math.max(0, bars.size() - count), bars.size())) + "]";
			}
			if (file.equals("ExchangeRate.aspx")) return read("rates.json");
			break;
		case "tool.newsfeed.example":
		case "tool.marketnews.example":
		case "tool.finance.example":
			if (file.equals("news.asp")) return read("news/" + params.get("id") + ".json");
			if (file.endsWith(".xml")) return read("feeds/" + file);
			if (file.endsWith(".asp")) {
				String feed = read("feeds/" + name + ".xml");
				if (feed == null) return null;
				List<String> items = new ArrayList<>();
				Matcher m = Pattern.compile("<item>.*?</item>", Pattern.DOTALL).matcher(feed);
				while (m.find()) items.add(m.group());
				return "<rss><channel>\n" + String.join("\n", page(items, params)) + "\n</channel></rss>\n";
			}
			break;
		case "tool.app.example":
			if (file.endsWith(".asp")) {
				String all = read("articles/" + name + ".json");
				return all == null ? null : "[" + String.join(",", page(objects(all), params)) + "]";
			}
			break;
		case "news.example":
			if (path.startsWith("/etf/")) return read("etf/" + file);
			break;
		case "data.marketnews.example":
			if (file.equals("Calendar.aspx")) {
				String day = read("calendar/" + params.get("date") + ".json");
				return day == null ? "[]" : day;
			}
			break;
		case "app.example":
			if (file.equals("Upgrade.aspx")) return upgrade(String.valueOf(params.get("ver")));
			if (file.equals("AdConfig.aspx") || file.equals("AdList.aspx")) return read("ads/" + name + ".json");
			break;
		default:
		}
		return null;
	}

	/** 0 for the latest version, 1|url for an older one, 2|url below the oldest one allowed (upgrade.txt). */
	private String upgrade(String ver) throws Exception {
		String text = read("upgrade.txt");
		if (text == null) return null;
		Properties upgradeInfo = new Properties();
		upgradeInfo.load(new StringReader(text));
		String mine = ver.substring(ver.lastIndexOf('V') + 1);
		if (compareVersions(mine, upgradeInfo.getProperty("oldest")) < 0) return "2|" + upgradeInfo.getProperty("url");
		if (compareVersions(mine, upgradeInfo.getProperty("latest")) < 0) return "1|" + upgradeInfo.getProperty("url");
		return "0";
	}

	/** Dotted versions compared number by number. */
	private static int compareVersions(String a, String b) {
		String[] aParts = a.split("\\."), bParts = b.split("\\.");
		for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
			int diff = Integer.compare(i < aParts.length ? Integer.parseInt(aParts[i]) : 0, i < bParts.length ? Integer.parseInt(bParts[i]) : 0);
			if (diff != 0) return diff;
		}
		return 0;
	}

	/** Items of page "page" (from 1) at "count" a page; all of them without a count. */
	private static List<String> page(List<String> items, Map<String, String> params) {
		if (!params.containsKey("count")) return items;
		int perPage = Integer.parseInt(params.get("count"));
		int from = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * perPage;
		return items.subList(Math.min(from, items.size()), Math.min(from + perPage, items.size()));
	}

	private String read(String rel) throws Exception {
		Path f = dir.resolve(rel).normalize();
		return f.startsWith(dir.normalize()) && Files.isRegularFile(f) ? new String(Files.readAllBytes(f), StandardCharsets.UTF_8) : null;
	}

	/** Every quote object of every quotes/*.json file. */
	private List<String> allQuotes() throws Exception {
		List<String> all = new ArrayList<>();
		File[] files = dir.resolve("quotes").toFile().listFiles();
		if (files != null)
			for (File f : files)
				if (f.getName().endsWith(".json")) all.addAll(objects(read("quotes/" + f.getName())));
		return all;
	}

	/** A string field's value in a flat JSON object, or null. */
	private static String field(String obj, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(obj);
		return m.find() ? m.group(1) : null;
	}

	/** The top-level {...} objects of a JSON array, as text. */
	static List<String> objects(String array) {
		List<String> out = new ArrayList<>();
		int depth = 0, start = 0;
		boolean inString = false;
		for (int i = 0; i < array.length(); i++) {
			char c = array.charAt(i);
			if (inString) {
				if (c == '\\') i++;
				else if (c == '"') inString = false;
			} else if (c == '"') inString = true;
			else if (c == '{' && depth++ == 0) start = i;
			else if (c == '}' && --depth == 0) out.add(array.substring(start, i + 1));
		}
		return out;
	}
}
