package com.calsalio.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the web API: the url is relative to the API base URL, GET parameters go in the
 * query and POST parameters in a form body.
 */
public class RestClient {
	/**
	 * The API base URL is this system property when it is set (a run or a test points it at
	 * another machine), else the app's own API host.
	 */
	public static final String BASE_URL_PROPERTY = "calsalio.api.url";
	private static final String DEFAULT_BASE_URL = "https://tv-backend.example/api/";

	private String url;
	private RequestMethod method;
	private Map<String, String> parameters = new LinkedHashMap<String, String>();

	public RestClient(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public static String getBaseUrl() {
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * Returns the reply's body, or "" when the call fails.
	 */
	public String ExecuteRequest() {
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> parameter : parameters.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
			}
			String address = getBaseUrl() + url;
			if (method == RequestMethod.GET && query.length() > 0) {
				address += (address.contains("?") ? "&" : "?") + query;
			}
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (method == RequestMethod.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
