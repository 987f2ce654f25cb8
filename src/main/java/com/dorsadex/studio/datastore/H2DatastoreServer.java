/*
 * Wraps an H2 TCP server. The constructor creates it on the given port, and start() launches it
 * and then calls each listener's afterStart in array order. getPort and getLocalUrl work only
 * while the server runs.
 */
package com.dorsadex.studio.datastore;

import java.sql.SQLException;
import java.util.Arrays;

import org.h2.tools.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper for local H2 server providing connections to local DataStore
 */
public class H2DatastoreServer implements DatastoreServer {

	private static final Logger log = LoggerFactory.getLogger(H2DatastoreServer.class);

	private final DatastoreServerListener[] listeners;
	private final String datastoreDbName;
	private final Server h2Server;

	public H2DatastoreServer(String datastoreDbName, int initialPort, DatastoreServerListener... listeners) {
		this.listeners = listeners;
		this.datastoreDbName = datastoreDbName;
		try {
			// The TCP server is only created here; nothing listens until start() is called.
			h2Server = Server.createTcpServer("-tcpPort", String.valueOf(initialPort));
		} catch (SQLException e) {
			throw new IllegalStateException("Unable to create H2 server", e);
		}
	}

	@Override
	public int start() {
		try {
			h2Server.start();
			log.info("H2 server is started on port '{}'", getPort());
			// Listeners run only after the server is up. An unchecked exception from one leaves
			// start() with the server still running and skips the later listeners.
			Arrays.stream(listeners).forEach(DatastoreServerListener::afterStart);
			return getPort();
		} catch (SQLException e) {
			throw new IllegalStateException("Unable to start H2 server", e);
		}
	}

	@Override
	public void stop() {
		h2Server.stop();
	}

	@Override
	public boolean isRunning() {
		return h2Server.isRunning(true);
	}

	@Override
	public int getPort() {
		if (! isRunning()) {
			throw new IllegalStateException("H2 Server is not yet started");
		}
		return h2Server.getPort();
	}

	@Override
	public String getLocalUrl() {
		// For port 9092 and name bot this yields jdbc:h2:tcp:localhost:9092/mem:bot. It throws
		// before start() because getPort does.
		return String.format("jdbc:h2:tcp:localhost:%d/mem:%s", getPort(), datastoreDbName);
	}
}
