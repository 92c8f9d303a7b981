/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization.SoapSerializationEnvelope),
 * under the name the callers use: writes the SOAP 1.1 request (the callers build it with version
 * 110) around the method call in b, and reads the result element back from the reply.
 * Fields: p = dotNet, b = bodyOut; a() = getResponse.
 */
package a.a.a;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class j {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** dotNet: properties are written in the method's namespace, as .NET services read them. */
	public boolean p;
	/** bodyOut: the method call (an h) to send. */
	public Object b;
	Object bodyIn;

	public j(int version) {
	}

	/** getResponse: the result element of the last reply, as an i. */
	public Object a() {
		return bodyIn;
	}

	/** The request document for the method call in b. */
	public byte[] writeRequest() throws IOException {
		h call = (h) b;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append('<').append(call.name).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
		for (String[] property : call.properties) {
			xml.append('<').append(property[0]).append(p ? ">" : " xmlns=\"\">");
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
			throw new IOException("SOAP Fault: "
					+ (faultString == null ? response.getTextContent() : faultString.getTextContent()));
		}
		Element result = response == null ? null : firstChild(response);
		bodyIn = result == null ? null
				: new i(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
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
