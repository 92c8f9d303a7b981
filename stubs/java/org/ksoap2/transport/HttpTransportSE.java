/*
 * Stand-in for ksoap2's HttpTransportSE (org.ksoap2.transport.HttpTransportSE): posts the envelope's SOAP
 * 1.1 request to the URL with java.net.HttpURLConnection and hands the reply to the envelope. A
 * SOAP Fault or an HTTP error throws.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	final String url;
	/** Kept for the callers; nothing is dumped. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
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
