/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization.SoapSerializationEnvelope):
 * writes the SOAP 1.1 request (the callers build it with version 110) around the method call in
 * bodyOut, and reads the result element back from the reply.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Properties are written in the method's namespace, as .NET services read them. */
	public boolean dotNet;
	/** The method call (a SoapObject) to send. */
	public Object bodyOut;
	Object bodyIn;

	/**
	 * The version is ignored and SOAP 1.1 is always written; ksoap2 picks the envelope namespaces
	 * from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	/** The result element of the last reply, as a SoapPrimitive. */
	public Object getResponse() {
		return bodyIn;
	}

	/** The request document for the method call in bodyOut. */
	public byte[] writeRequest() throws IOException {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append('<').append(call.name).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
		for (String[] property : call.properties) {
			xml.append('<').append(property[0]).append(dotNet ? ">" : " xmlns=\"\">");
			xml.append(escape(property[1])).append("</").append(property[0]).append('>');
		}
		xml.append("</").append(call.name).append("></soap:Body></soap:Envelope>");
		return xml.toString().getBytes("UTF-8");
	}

	/**
	 * Reads a reply: a Fault throws; otherwise the first child of the Body's response element
	 * (the MethodResult) becomes the response.
	 */
	public void readResponse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
		Element response = body == null ? null : firstChild(body);
		if (response != null && "Fault".equals(response.getLocalName())) {
			Node faultString = response.getElementsByTagName("faultstring").item(0);
			// This is a plain IOException; ksoap2 throws its SoapFault, an IOException with the
			// fault's code and string.
			throw new IOException("SOAP Fault: "
					+ (faultString == null ? response.getTextContent() : faultString.getTextContent()));
		}
		Element result = response == null ? null : firstChild(response);
		// Only the result's text is kept; ksoap2 builds a SoapObject for a result with child
		// elements.
		bodyIn = result == null ? null
				: new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
	}

	private static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
