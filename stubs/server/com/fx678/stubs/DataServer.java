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
			byte[] b = body == null ? "no data".getBytes(StandardCharsets.UTF_8) : body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Connection", "close");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(String query) throws Exception {
		Map<String, String> p = new HashMap<>();
		if (query != null)
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return p;
	}

	/** The answer to host + path + parameters, or null (404). */
	String answer(String host, String path, Map<String, String> p) throws Exception {
		host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		String file = path.substring(path.lastIndexOf('/') + 1);
		String name = file.replaceFirst("\\.[^.]*$", "");
		switch (host) {
		case "quotes.example":
		case "quote.example":
		case "mhth.app.example":
			if (file.equals("quotelist.aspx")) return read("quotes/" + p.get("key") + ".json");
			if (file.equals("diy.aspx")) {
				List<String> codes = Arrays.asList(String.valueOf(p.get("code")).split(","));
				List<String> picked = new ArrayList<>();
				for (String code : codes)
					for (String q : allQuotes())
						if (code.equals(field(q, "code"))) picked.add(q);
				return "[" + String.join(",", picked) + "]";
			}
			if (file.equals("SingleNewQuote.aspx")) {
				for (String q : allQuotes())
					if (String.valueOf(p.get("code")).equals(field(q, "code"))) return q;
				return null;
			}
			if (file.equals("TickChart.aspx")) return read("bars/" + p.get("ex") + "_" + p.get("code") + "_tick.json");
			if (file.equals("CandleChart.aspx")) {
				String all = read("bars/" + p.get("ex") + "_" + p.get("code") + "_" + p.get("type") + ".json");
				if (all == null) return null;
				List<String> bars = objects(all);
				int n = p.containsKey("count") ? Integer.parseInt(p.get("count")) : bars.size();
				return "[" + String.join(",", bars.subList(Math.max(0, bars.size() - n), bars.size())) + "]";
			}
			if (file.equals("ExchangeRate.aspx")) return read("rates.json");
			break;
		case "tool.newsfeed.example":
		case "tool.marketnews.example":
		case "tool.finance.example":
			if (file.equals("news.asp")) return read("news/" + p.get("id") + ".json");
			if (file.endsWith(".xml")) return read("feeds/" + file);
			if (file.endsWith(".asp")) {
				String feed = read("feeds/" + name + ".xml");
				if (feed == null) return null;
				List<String> items = new ArrayList<>();
				Matcher m = Pattern.compile("<item>.*?</item>", Pattern.DOTALL).matcher(feed);
				while (m.find()) items.add(m.group());
				return "<rss><channel>\n" + String.join("\n", page(items, p)) + "\n</channel></rss>\n";
			}
			break;
		case "tool.app.example":
			if (file.endsWith(".asp")) {
				String all = read("articles/" + name + ".json");
				return all == null ? null : "[" + String.join(",", page(objects(all), p)) + "]";
			}
			break;
		case "news.example":
			if (path.startsWith("/etf/")) return read("etf/" + file);
			break;
		case "data.marketnews.example":
			if (file.equals("Calendar.aspx")) {
				String day = read("calendar/" + p.get("date") + ".json");
				return day == null ? "[]" : day;
			}
			break;
		case "app.example":
			if (file.equals("Upgrade.aspx")) return upgrade(String.valueOf(p.get("ver")));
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
		Properties v = new Properties();
		v.load(new StringReader(text));
		String mine = ver.substring(ver.lastIndexOf('V') + 1);
		if (compareVersions(mine, v.getProperty("oldest")) < 0) return "2|" + v.getProperty("url");
		if (compareVersions(mine, v.getProperty("latest")) < 0) return "1|" + v.getProperty("url");
		return "0";
	}

	/** Dotted versions compared number by number. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) return d;
		}
		return 0;
	}

	/** Items of page "page" (from 1) at "count" a page; all of them without a count. */
	private static List<String> page(List<String> items, Map<String, String> p) {
		if (!p.containsKey("count")) return items;
		int n = Integer.parseInt(p.get("count"));
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * n;
		return items.subList(Math.min(from, items.size()), Math.min(from + n, items.size()));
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
		boolean str = false;
		for (int i = 0; i < array.length(); i++) {
			char c = array.charAt(i);
			if (str) {
				if (c == '\\') i++;
				else if (c == '"') str = false;
			} else if (c == '"') str = true;
			else if (c == '{' && depth++ == 0) start = i;
			else if (c == '}' && --depth == 0) out.add(array.substring(start, i + 1));
		}
		return out;
	}
}
