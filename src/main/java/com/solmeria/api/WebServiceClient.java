/*
 * Sends one SOAP call and returns its reply as a string. The service URL is the base from the
 * "pelvarex.service" system property, or the built-in default, with serviceName appended. Each
 * name/value pair becomes a property of the request. Any exception, including a reply that is not
 * a SoapPrimitive, leaves the return value at "000".
 */
package com.solmeria.api;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class WebServiceClient { 

	private static String NAMESPACE = "http://tempuri.org/";
	
	public static String callService(String method, List<? extends org.apache.http.NameValuePair> params, String serviceName){
		String result = "000";
		try{
			String serviceUrl = System.getProperty("pelvarex.service", "http://app.service.example/") + serviceName;
			
			SoapObject rpc = new SoapObject(NAMESPACE, method);
			for (int i = 0, len = params.size(); i < len; i++) {
			    rpc.addProperty(params.get(i).getName(), params.get(i).getValue());
			}
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
	        envelope.dotNet = true;
	        envelope.bodyOut = rpc;

	        WebServiceTransport ht = new WebServiceTransport(serviceUrl, 30000);
	        ht.debug = false;
	        ht.call( NAMESPACE+method, envelope);
			// The cast throws when the body holds a complex object, and the catch below turns that
			// into "000".
			SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();			
			result = sb.toString();
		}catch (Exception e) {
		}
		return result;
	}
}
