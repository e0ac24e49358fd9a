package com.tencent.x5gamesdk.common.utils;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL building and escaping (UTF-8).
 */
public class UrlUtils {
	/**
	 * Appends "name=value" to the query of url, before any "#fragment". For example
	 * ("http://a/b?x=1#top", "ch=2") gives "http://a/b?x=1&ch=2#top".
	 */
	public static String appendQuery(String url, String query) {
		if (url == null || query == null || query.length() == 0) {
			return url;
		}
		String fragment = "";
		int hash = url.indexOf('#');
		if (hash >= 0) {
			fragment = url.substring(hash);
			url = url.substring(0, hash);
		}
		String sep;
		if (url.indexOf('?') < 0) {
			sep = "?";
		} else if (url.endsWith("?") || url.endsWith("&")) {
			sep = "";
		} else {
			sep = "&";
		}
		return url + sep + query + fragment;
	}

	/** A null value gives "". */
	public static String urlEncode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/** A null value gives null; a malformed one is returned as it is. */
	public static String decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/** A redirect location resolved against the URL it came from; relative paths work. */
	public static String resolve(String base, String location) {
		try {
			return new URL(new URL(base), location).toString();
		} catch (Exception e) {
			return location;
		}
	}

	/**
	 * Makes a string fit for a User-Agent header: characters outside printable ASCII are
	 * percent-encoded as UTF-8.
	 */
	public static String sanitizeUserAgent(String ua) {
		if (ua == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(ua.length());
		for (int i = 0; i < ua.length();) {
			int c = ua.codePointAt(i);
			if (c >= 0x20 && c < 0x7f) {
				sb.append((char) c);
			} else {
				sb.append(urlEncode(new String(Character.toChars(c))));
			}
			i += Character.charCount(c);
		}
		return sb.toString();
	}

	/**
	 * Trims the URL and gives it "http://" when it has no scheme; null stays null.
	 */
	public static String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		url = url.trim();
		if (url.length() == 0 || url.indexOf("://") > 0 || url.startsWith("about:")
				|| url.startsWith("javascript:") || url.startsWith("data:")) {
			return url;
		}
		return "http://" + url;
	}
}
