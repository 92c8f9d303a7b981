/*
 * Stand-in for ksoap2's SoapObject (org.ksoap2.serialization.SoapObject): a SOAP method call, its
 * namespace, name and properties in the order added.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String[]> properties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** A null value is sent as an empty element. */
	public SoapObject addProperty(String name, Object value) {
		// The value is kept as text; ksoap2 keeps the object itself.
		properties.add(new String[] { name, value == null ? "" : value.toString() });
		return this;
	}
}
