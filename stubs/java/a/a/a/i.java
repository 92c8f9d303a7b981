/*
 * Stand-in for ksoap2's SoapPrimitive (org.ksoap2.serialization.SoapPrimitive), under the name the
 * callers use: the text of a reply element.
 */
package a.a.a;

public class i {
	final String namespace;
	final String name;
	final String value;

	public i(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
