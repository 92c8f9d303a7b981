/*
 * An HTTP SOAP transport for one URL that also keeps the timeout value given by its caller.
 */
package com.solmeria.api;

public class WebServiceTransport extends org.ksoap2.transport.HttpTransportSE {
	private int timeout = 30000;

	public WebServiceTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}
}
