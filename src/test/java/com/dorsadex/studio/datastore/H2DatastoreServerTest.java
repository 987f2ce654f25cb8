/*
 * Checks the datastore server's lifecycle and its refusal of connections that H2 treats as remote.
 * Each test runs against the fresh server and database that the base class starts.
 */
package com.dorsadex.studio.datastore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.h2.api.ErrorCode;
import org.junit.jupiter.api.Test;

class H2DatastoreServerTest extends LocalDatastoreTestBase {

	@Test
	void startedServerServesAuditTableUntilStopped() {
		// port holds the value that start returned, and getPort must report that same bound port.
		assertEquals(port, server.getPort());
		// In a new database the audit table exists and is empty.
		assertEquals(0, bot().queryForObject("SELECT COUNT(*) FROM data_store_audit", Integer.class));

		server.stop();

		assertFalse(server.isRunning());
		// After stop, getPort throws IllegalStateException.
		assertThrows(IllegalStateException.class, server::getPort);
	}

	@Test
	void refusesConnectionsThatH2CountsAsRemote() throws Exception {
		// H2 counts as local only loopback and the addresses of InetAddress.getLocalHost().
		InetAddress localHost = InetAddress.getLocalHost();
		// Picks the first IPv4 address of any network interface that is neither loopback nor equal
		// to getLocalHost.
		Optional<InetAddress> other = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
				.flatMap(nic -> Collections.list(nic.getInetAddresses()).stream())
				.filter(address -> address instanceof Inet4Address && !address.isLoopbackAddress() && !address.equals(localHost))
				.findFirst();
		// The test is skipped, not failed, when the machine has no such address.
		assumeTrue(other.isPresent(), "this machine has no address that H2 counts as remote");
		// Only the host in the local URL is swapped, so the port and database stay the same while
		// the connection goes to the other address.
		String url = server.getLocalUrl().replace("localhost", other.get().getHostAddress());

		SQLException refused = assertThrows(SQLException.class, () -> DriverManager.getConnection(url, "sa", ""));

		assertEquals(ErrorCode.REMOTE_CONNECTION_NOT_ALLOWED, refused.getErrorCode());
	}
}
