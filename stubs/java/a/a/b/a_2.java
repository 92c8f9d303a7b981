/*
 * Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport.HttpTransportSE), under the name the
 * callers use: posts the envelope's SOAP 1.1 request to the URL with java.net.HttpURLConnection
 * and hands the reply to the envelope. A SOAP Fault or an HTTP error throws.
 * Field d = debug; a(soapAction, envelope) = call.
 */
package a.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import a.a.a.j;

public class a_2 {
	final String url;
	/** debug: kept for the callers; nothing is dumped. */
	public boolean d;

	public a_2(String url) {
		this.url = url;
	}

	public void a(String soapAction, j envelope) throws Exception {
		byte[] request = envelope.writeRequest();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				// An error reply that carries a SOAP Fault throws with its faultstring here.
				envelope.readResponse(in);
				in.close();
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code + " from " + url);
			}
		} finally {
			connection.disconnect();
		}
	}
}
