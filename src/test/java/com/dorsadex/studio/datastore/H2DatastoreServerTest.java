package com.dorsadex.studio.datastore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class H2DatastoreServerTest extends LocalDatastoreTestBase {

	@Test
	void startedServerServesAuditTableUntilStopped() {
		assertEquals(port, server.getPort());
		assertEquals(0, bot().queryForObject("SELECT COUNT(*) FROM data_store_audit", Integer.class));

		server.stop();

		assertFalse(server.isRunning());
		assertThrows(IllegalStateException.class, server::getPort);
	}
}
