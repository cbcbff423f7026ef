/*
 * Sends one form-encoded POST on its own thread and reports the outcome to a Handler as a single
 * Message. run builds a fresh client with 3-second connect and read timeouts, fixed headers and
 * UTF-8 encoded parameters, then tries the request up to three times, each retry nested in the
 * previous attempt's catch. The first attempt that gets any HTTP response sends the message with
 * the body (only on 200), the status code and the caller's type. The one Message is built in the
 * constructor and shared by all attempts.
 */
package com.vallatec.fx_hang_qing_library.util_tool.httpconnect;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpPostThread extends Thread {
	private Handler handler;
	private int type;
	private String url;
	/**
	 * Starts as the text "null", not a null reference, and only a 200 body replaces it; a 404
	 * reply, say, reaches the handler as obj "null", arg1 404, what = type.
	 */
	private String result = "null";
	private HttpPost post;
	private HttpClient client;
	private Message msg;
	private List<NameValuePair> params;

	public HttpPostThread(List<NameValuePair> params, Handler handler, int type, String url) {
		this.handler = handler;
		this.params = params;
		this.type = type;
		this.url = url;
		msg = new Message();
	}

	@Override
	public void run() {
		// Up to three attempts; on the last failure the handler gets what = 100
		try {
			post = new HttpPost(url);
			client = new DefaultHttpClient();
			// Both timeouts are 3000 ms, so an attempt can wait up to 3 s to connect and up to 3 s
			// between reads; three failing attempts can take several times that.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3000);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 3000);
			post.setHeader("User-Agent", "ExampleClient/1.0");
			post.setHeader("Source", "app-source.example");
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = client.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
			msg.obj = result;
			msg.arg1 = httpResponse.getStatusLine().getStatusCode();
			msg.what = type;
			handler.sendMessage(msg);
		} catch (Exception e) {
			try {
				if (client != null) {
					// Releases the failed client's connections before the field is pointed at a
					// new client, which would otherwise leave the old one unreachable but still
					// open.
					client.getConnectionManager().shutdown();
				}
				post = new HttpPost(url);
				client = new DefaultHttpClient();
				client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3000);
				client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 3000);
				post.setHeader("User-Agent", "ExampleClient/1.0");
				post.setHeader("Source", "app-source.example");
				post.setHeader("Content-Type", "application/x-www-form-urlencoded");
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(httpResponse.getEntity());
				}
				msg.obj = result;
				msg.arg1 = httpResponse.getStatusLine().getStatusCode();
				msg.what = type;
				handler.sendMessage(msg);
			} catch (Exception e2) {
				try {
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
					post = new HttpPost(url);
					client = new DefaultHttpClient();
					client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3000);
					client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 3000);
					post.setHeader("User-Agent", "ExampleClient/1.0");
					post.setHeader("Source", "app-source.example");
					post.setHeader("Content-Type", "application/x-www-form-urlencoded");
					post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					HttpResponse httpResponse = client.execute(post);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpResponse.getEntity());
					}
					msg.obj = result;
					msg.arg1 = httpResponse.getStatusLine().getStatusCode();
					msg.what = type;
					handler.sendMessage(msg);
				} catch (Exception e3) {
					msg.obj = result;
					// what = 100 marks total failure and arg1 keeps the Message default of 0, so a
					// caller whose type is also 100 cannot tell success from failure by what
					// alone.
					msg.what = 100;
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					client.getConnectionManager().shutdown();

				}
			}
		} finally {
			// Runs after every path and shuts down whichever client the field last holds; after a
			// third attempt the inner finally has already shut that one down.
			client.getConnectionManager().shutdown();
		}
	}

}
