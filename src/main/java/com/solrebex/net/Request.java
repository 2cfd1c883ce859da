/*
 * Callers construct a request with a URL and method, optionally set form fields and a callback,
 * then call execute. execute runs send on a fresh thread and turns any exception from it, network
 * or HTTP status, into an AppException of kind IOException; deliver then posts to the main looper,
 * where exactly one of onFailure or handle runs. Each execute call starts a new thread and a new
 * connection, so calling it twice sends the request twice.
 */
package com.solrebex.net;

import android.os.Handler;
import android.os.Looper;

import com.solrebex.AppException;
import com.solrebex.net.callback.AbstractCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;

/**
 * One HTTP request of the old client: GET, or POST of form fields, run on its own thread; the
 * answer goes to the callback on the main thread.
 */
public class Request {

	public enum RequestMethod {
		GET, POST
	}

	private final String url;
	private final RequestMethod method;
	/**
	 * Only read for POST; a GET sends no fields even when an entity is set.
	 */
	private List<NameValuePair> entity;
	private AbstractCallback<?> callback;

	public Request(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public void setEntity(List<NameValuePair> entity) {
		this.entity = entity;
	}

	public void setCallback(AbstractCallback<?> callback) {
		this.callback = callback;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = null;
				AppException error = null;
				try {
					content = send();
				} catch (Exception e) {
					// String.valueOf turns a null exception message into the text "null" instead
					// of failing.
					error = new AppException(AppException.EnumException.IOException, String.valueOf(e.getMessage()));
				}
				deliver(content, error);
			}
		}).start();
	}

	private String send() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method.name());
		if (method == RequestMethod.POST) {
			StringBuilder body = new StringBuilder();
			if (entity != null) {
				for (NameValuePair pair : entity) {
					if (body.length() > 0)
						body.append('&');
					// Names and values are percent-encoded and joined with & and =, e.g. the pair
					// (q, "a b") gives q=a+b.
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		// Any status outside 200 to 299 is thrown and reaches onFailure; e.g. 404 gives 404 / 100
		// = 4, which is not 2.
		if (connection.getResponseCode() / 100 != 2)
			throw new java.io.IOException("HTTP " + connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bytes.write(buf, 0, n);
		in.close();
		connection.disconnect();
		return bytes.toString("UTF-8");
	}

	private void deliver(final String content, final AppException error) {
		// With no callback the result is dropped, though the request has still run.
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null)
					callback.onFailure(error);
				else
					callback.handle(content);
			}
		});
	}
}
