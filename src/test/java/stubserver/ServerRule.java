/*
 * A JUnit rule that gives each test its own StubServer and removes the system property afterwards,
 * so one test's store never leaks into the next.
 */
package stubserver;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in web service on a free local port for a test, points the app at it through
 * the system property pelvarex.service, and stops it afterwards. store() is what the server holds
 * (lock on it while reading), for a test that checks what a client sent.
 */
public class ServerRule extends ExternalResource {
	private StubServer server;

	@Override
	protected void before() throws Throwable {
		// Port 0 lets the OS choose a free port, so tests running in parallel do not collide.
		server = StubServer.start(0);
		System.setProperty("pelvarex.service", server.url());
	}

	@Override
	protected void after() {
		// The property is cleared before the server stops, so nothing set up later reads the
		// address of a server that is already down.
		System.clearProperty("pelvarex.service");
		server.stop();
	}

	public StubServer server() {
		return server;
	}

	public Store store() {
		return server.store();
	}
}
