/*
 * Stand-in for ksoap2's SoapObject (org.ksoap2.serialization.SoapObject), under the name the
 * callers use: a SOAP method call, its namespace, name and properties in the order added.
 */
package a.a.a;

import java.util.ArrayList;
import java.util.List;

public class h {
	final String namespace;
	final String name;
	final List<String[]> properties = new ArrayList<String[]>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** addProperty: a null value is sent as an empty element. */
	public h b(String name, Object value) {
		properties.add(new String[] { name, value == null ? "" : value.toString() });
		return this;
	}
}
