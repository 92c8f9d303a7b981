package com.solmeria.api;

import a.a.a.h;
import a.a.a.i;
import a.a.a.j;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WebServiceClient { 

	private static String NAMESPACE = "http://tempuri.org/";
	
	/**
	 * Returns "000" when any step throws, including a null params list, so callers cannot tell a
	 * failure from a reply whose text is "000".
	 */
	public static String callService(String method, List<? extends org.apache.http.NameValuePair> params, String serviceName){
		String result = "000";
		try{
			String serviceUrl = System.getProperty("pelvarex.service", "http://app.service.example/") + serviceName;
			
			h rpc = new h(NAMESPACE, method);
			// Parameters are added in list order.
			for (int i = 0, len = params.size(); i < len; i++) {
			    rpc.b(params.get(i).getName(), params.get(i).getValue());
			}
			
			j envelope = new j(110);
	        envelope.p = true;
	        envelope.b = rpc;

	        WebServiceTransport ht = new WebServiceTransport(serviceUrl, 30000);
	        ht.d = false;
	        ht.a( NAMESPACE+method, envelope);
			i sb = (i) envelope.a();			
			result = sb.toString();
		}catch (Exception e) {
		}
		return result;
	}
}
