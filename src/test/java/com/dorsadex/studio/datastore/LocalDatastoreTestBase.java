/*
 * Gives each datastore test its own Spring context, in-memory H2 database and running server, set
 * up as the example class does but with test settings taking priority. Subclasses use bot() for
 * SQL over the server's URL, and write and read for UTF-8 files in a per-test temporary folder.
 */
package com.dorsadex.studio.datastore;

import com.dorsadex.studio.datastore.example.LocalDatastoreExample;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.h2.Driver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * Starts the datastore as the example does, on a free port and a database of each test's own.
 */
public abstract class LocalDatastoreTestBase {

	/**
	 * A static counter shared by all subclasses, so each test gets a distinct database name such
	 * as test1, then test2.
	 */
	private static final AtomicInteger DATABASES = new AtomicInteger();

	protected AnnotationConfigApplicationContext context;
	protected DatastoreServer server;
	protected int port;
	@TempDir
	protected File folder;

	@BeforeEach
	void startDatastore() {
		// Distinct names matter because DB_CLOSE_DELAY=-1 keeps an in-memory database alive after
		// its last connection closes, so a reused name would carry tables over.
		String dbName = "test" + DATABASES.incrementAndGet();
		Map<String, Object> settings = new HashMap<>();
		// Port 0 lets the server bind any free port, and start returns the port actually bound.
		settings.put("local.datastore.tcp.port", "0");
		settings.put("local.datastore.db.name", dbName);
		// DATABASE_TO_LOWER=TRUE stores unquoted names in lower case, which is why the tests find
		// ds_people and data_store_audit.
		settings.put("local.datastore.mem.url", "jdbc:h2:mem:" + dbName + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE");
		context = new AnnotationConfigApplicationContext();
		// addFirst gives these settings priority over local-datastore.properties, which the
		// example class loads.
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", settings));
		context.register(LocalDatastoreExample.class);
		context.refresh();
		server = context.getBean(DatastoreServer.class);
		port = server.start();
	}

	@AfterEach
	void stopDatastore() {
		// Some tests stop the server themselves, so stop runs here only while it is still running.
		if (server.isRunning()) {
			server.stop();
		}
		context.close();
	}

	/**
	 * A connection as the bot has it, over the server's local URL.
	 */
	protected JdbcTemplate bot() {
		return new JdbcTemplate(new SimpleDriverDataSource(new Driver(), server.getLocalUrl(), "sa", ""));
	}

	protected List<String> tableNames() {
		// Orders the public schema's tables by name so that tests can compare them against a fixed
		// list.
		return bot().queryForList("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'public' ORDER BY TABLE_NAME", String.class);
	}

	protected File write(String fileName, String content) throws IOException {
		File file = new File(folder, fileName);
		FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
		return file;
	}

	protected static String read(File file) throws IOException {
		return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
	}
}
