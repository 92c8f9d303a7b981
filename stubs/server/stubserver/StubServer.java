/*
 * Stand-in for the app's web service at http://app.service.example/ (xmb.asmx, v3.asmx, v4.asmx),
 * which can't be had here: a SOAP 1.1 server on the JDK alone. POST /<endpoint>.asmx takes the
 * request envelope, calls the method named in soap:Body (namespace http://tempuri.org/, its child
 * elements the parameters) and answers <MethodResponse><MethodResult>JSON</MethodResult>; a method
 * the endpoint does not serve gets a SOAP Fault (HTTP 500). GET /img/<name>.png draws a small
 * picture for the data set; GET /upload/... returns an uploaded BBS image; GET
 * /xmb.asmx/ProductInfo?json=1&productId=N answers the product photo viewer's album.
 * Run: java stubserver.StubServer <port> (0 = a free port); prints the URL it listens on.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {

	private static final String TEMPURI = "http://tempuri.org/";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Store store = new Store();
	private final Service service = new Service(store);

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		http.setExecutor(pool);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}

	/** Starts a server on the port (0 = a free one). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base address the app is pointed at, with its trailing slash. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** What the server holds; lock on it while reading. */
	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (exchange.getRequestMethod().equals("GET") && (path.startsWith("/img/") || path.startsWith("/upload/"))) {
			byte[] upload;
			synchronized (store) {
				upload = store.uploads.get(path);
			}
			send(exchange, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : png(path));
			return;
		}
		if (exchange.getRequestMethod().equals("GET") && path.equals("/xmb.asmx/ProductInfo")) {
			// The product photo viewer asks by GET, ?json=1&productId=N, for an album of its own shape.
			String query = String.valueOf(exchange.getRequestURI().getQuery());
			String host = exchange.getRequestHeaders().getFirst("Host");
			String json;
			synchronized (store) {
				json = service.album(query.replaceAll(".*productId=([^&]*).*", "$1"), "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
			}
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		String endpoint = path.equals("/xmb.asmx") ? "xmb" : path.equals("/v3.asmx") ? "v3" : path.equals("/v4.asmx") ? "v4" : null;
		if (endpoint == null || !exchange.getRequestMethod().equals("POST")) {
			send(exchange, 404, "text/plain; charset=utf-8", ("No service at " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Element call = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Node body = request.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
			call = body == null ? null : first(body.getFirstChild());
		} catch (SAXException e) {
			call = null;
		} catch (Exception e) {
			fault(exchange, "soap:Server", e.toString());
			return;
		}
		if (call == null || !TEMPURI.equals(call.getNamespaceURI())) {
			fault(exchange, "soap:Client", "No method call in namespace " + TEMPURI + " in the request's soap:Body.");
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Element e = first(call.getFirstChild()); e != null; e = first(e.getNextSibling())) {
			params.put(e.getLocalName(), e.getTextContent());
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		// The method is taken only from the local name of the first element in soap:Body, and the
		// SOAPAction header is never read. An ASP.NET .asmx service, by default, picks the method
		// from that header, even though this stub's fault text names it.
		String method = call.getLocalName();
		String json;
		try {
			synchronized (store) {
				json = service.call(endpoint, method, params, "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/",
						exchange.getRemoteAddress().getAddress().getHostAddress());
			}
		} catch (RuntimeException e) {
			fault(exchange, "soap:Server", e.toString());
			return;
		}
		if (json == null) {
			fault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + TEMPURI + method + ".");
			return;
		}
		send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + TEMPURI + "\"><" + method + "Result>"
				+ escape(json) + "</" + method + "Result></" + method + "Response>"));
	}

	private static Element first(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void fault(HttpExchange exchange, String code, String text) throws IOException {
		send(exchange, 500, "text/xml; charset=utf-8",
				envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring></soap:Fault>"));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A 64x64 PNG of one colour taken from the name, so pictures tell apart. */
	static byte[] png(String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		int size = 64;
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			pixels.write(0);
			for (int x = 0; x < size; x++) {
				pixels.write(rgb >> 16);
				pixels.write(rgb >> 8 & 0xff);
				pixels.write(rgb & 0xff);
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
		deflater.write(pixels.toByteArray());
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", zipped.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
