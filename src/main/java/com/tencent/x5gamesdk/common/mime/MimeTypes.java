package com.tencent.x5gamesdk.common.mime;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;

/**
 * MIME types of game resource files by extension: the platform table first, then the web types
 * it may lack; unknown extensions give null.
 */
public class MimeTypes {
	private static MimeTypes instance = null;

	private final HashMap<String, String> webTypes = new HashMap<String, String>();

	private MimeTypes() {
		webTypes.put("js", "application/javascript");
		webTypes.put("json", "application/json");
		webTypes.put("css", "text/css");
		webTypes.put("html", "text/html");
		webTypes.put("htm", "text/html");
		webTypes.put("png", "image/png");
		webTypes.put("jpg", "image/jpeg");
		webTypes.put("jpeg", "image/jpeg");
		webTypes.put("gif", "image/gif");
		webTypes.put("webp", "image/webp");
		webTypes.put("svg", "image/svg+xml");
		webTypes.put("mp3", "audio/mpeg");
		webTypes.put("ogg", "audio/ogg");
		webTypes.put("wav", "audio/wav");
		webTypes.put("mp4", "video/mp4");
		webTypes.put("woff", "font/woff");
		webTypes.put("ttf", "font/ttf");
		webTypes.put("txt", "text/plain");
		webTypes.put("xml", "text/xml");
	}

	public static synchronized MimeTypes getInstance() {
		if (instance == null) {
			instance = new MimeTypes();
		}
		return instance;
	}

	public String getMimeType(String extension) {
		if (extension == null || extension.length() == 0) {
			return null;
		}
		String ext = extension.toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type != null ? type : webTypes.get(ext);
	}

	/**
	 * The extension of the URL's path without query or fragment, e.g. "js" for
	 * "http://a/b/main.js?v=2"; "" when there is none.
	 */
	public static String getExtension(String url) {
		if (url == null) {
			return "";
		}
		int end = url.length();
		int q = url.indexOf('?');
		if (q >= 0) {
			end = q;
		}
		int h = url.indexOf('#');
		if (h >= 0 && h < end) {
			end = h;
		}
		String path = url.substring(0, end);
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < slash) {
			return "";
		}
		return path.substring(dot + 1);
	}
}
