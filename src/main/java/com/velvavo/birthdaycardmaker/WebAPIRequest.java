/*
 * Performs a blocking HTTP GET with 15-second connect and read timeouts, buffers the whole body in
 * memory and decodes it as UTF-8. Any failure becomes a null result, and the connection is
 * disconnected in finally on every path, so the calling thread waits until the body is read or a
 * timeout fires.
 */
package com.velvavo.birthdaycardmaker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP client for the app-details request that SplashScreen makes.
 */
public class WebAPIRequest {

	/**
	 * Returns the body of a GET on url, or null when nothing can be had (no connection, a bad
	 * URL or an error status), so BirthdayEntry keeps its built-in slots.
	 */
	public String performGet(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// getInputStream throws for statuses of 400 and above, and this is how an error status
			// ends up as null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
