/*
 * Stand-in, for the tests: a small working replacement of the KS open data API (www.ibtk.kr) and
 * of the form server (files.example), which can't be had here. It serves both on 127.0.0.1:80 from
 * the data files beside it; stubs/hosts, given to the test JVM as jdk.net.hosts.file, points the
 * app's URLs at it.
 */
package ks_stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_api_stub {
	private static final File DIR = new File("stubs");

	/** Starts the server once per JVM; later calls, from any class loader, do nothing. */
	public static synchronized void start() throws IOException, JSONException {
		if (System.getProperty("ks_stub.started") != null)
			return;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/KsDetail_api/", new Query(read("data/standards.json")));
		server.createContext("/katsKsTerm/", new Query(read("data/terms.json")));
		server.createContext("/ks_form/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/ks_form/".length());
				File file = new File(DIR, "ks_form/" + name);
				if (name.contains("/") || !file.isFile())
					send(exchange, 404, "text/plain; charset=utf-8", "no such form".getBytes(StandardCharsets.UTF_8));
				else
					send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			}
		});
		server.start();
		System.setProperty("ks_stub.started", "true");
	}

	private static JSONArray read(String name) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** model_query and model_query_pageable over one collection of records. */
	static class Query implements HttpHandler {
		private final JSONArray records;

		Query(JSONArray records) {
			this.records = records;
		}

		public void handle(HttpExchange exchange) throws IOException {
			try {
				String answer = answer(params(exchange.getRequestURI().getRawQuery())).toString();
				send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				send(exchange, 400, "text/plain; charset=utf-8", ("bad query: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
			}
		}

		JSONObject answer(Map<String, String> params) throws JSONException {
			String text = params.get("model_query");
			JSONObject query = new JSONObject(text == null ? "{}" : text);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; i < records.length(); i++)
				if (matches(records.getJSONObject(i), query))
					found.add(records.getJSONObject(i));
			int from = 0, to = found.size();
			if (params.get("model_query_pageable") != null) {
				JSONObject pageable = new JSONObject(params.get("model_query_pageable"));
				JSONArray orders = pageable.optJSONArray("sortOrders");
				for (int i = orders == null ? -1 : orders.length() - 1; i >= 0; i--)
					sort(found, orders.getJSONObject(i));
				int size = pageable.getInt("pageSize");
				from = Math.min(pageable.getInt("pageNumber") * size, found.size());
				to = Math.min(from + size, found.size());
			}
			JSONArray content = new JSONArray();
			for (JSONObject record : found.subList(from, to))
				content.put(record);
			return new JSONObject().put("content", content).put("numberOfElements", to - from)
					.put("hasNextPage", to < found.size());
		}

		private static void sort(List<JSONObject> found, JSONObject order) throws JSONException {
			final String property = order.getString("property");
			final int direction = order.optInt("direction", 1);
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return direction * a.optString(property).compareTo(b.optString(property));
				}
			});
		}

		static boolean matches(JSONObject record, JSONObject query) throws JSONException {
			Iterator<String> keys = query.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.equals("$and")) {
					JSONArray all = query.getJSONArray(key);
					for (int i = 0; i < all.length(); i++)
						if (!matches(record, all.getJSONObject(i)))
							return false;
					continue;
				}
				String value = record.optString(key, null);
				Object condition = query.get(key);
				if (!(condition instanceof JSONObject)) {
					if (!condition.toString().equals(value))
						return false;
					continue;
				}
				JSONObject ops = (JSONObject) condition;
				if (value == null)
					return false;
				if (ops.has("$regex") && !Pattern.compile(ops.getString("$regex")).matcher(value).find())
					return false;
				if (ops.has("$gt") && value.compareTo(ops.getString("$gt")) <= 0)
					return false;
				if (ops.has("$lt") && value.compareTo(ops.getString("$lt")) >= 0)
					return false;
			}
			return true;
		}

		private static Map<String, String> params(String raw) {
			Map<String, String> params = new HashMap<String, String>();
			if (raw != null)
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			return params;
		}
	}
}
