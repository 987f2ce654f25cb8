/*
 * Wires the dev-mode datastore from local.datastore.* properties. A JdbcTemplate over a lazily
 * connecting H2 DataSource backs the JDBC table DAO, and the DAO feeds the table, CSV and audit
 * helpers. The H2 server bean receives every DatastoreServerListener bean, so the audit table
 * creator's afterStart runs once the server has started.
 */
package com.dorsadex.studio.datastore.config;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.datastore.DatastoreServer;
import com.dorsadex.studio.datastore.DatastoreServerListener;
import com.dorsadex.studio.datastore.H2DatastoreServer;
import com.dorsadex.studio.datastore.dao.JdbcDataStoreTableDao;
import com.dorsadex.studio.datastore.helper.DataStoreCsvFilesUpdater;
import com.dorsadex.studio.datastore.helper.DataStoreWorkingCopyCreator;
import com.dorsadex.studio.datastore.helper.DataStoresTableCreator;
import com.dorsadex.studio.datastore.helper.DatastoreAuditTableCreator;
import com.dorsadex.studio.datastore.helper.LocalDataStoreCsvFilesUpdater;
import com.dorsadex.studio.datastore.helper.LocalDataStoreWorkingCopyCreator;
import com.dorsadex.studio.datastore.helper.LocalDataStoresTableCreator;

import javax.sql.DataSource;

import org.h2.Driver;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.LazyConnectionDataSourceProxy;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * Spring configuration defining beans relevant for updating datastore in dev mode.
 */
@Configuration
public class LocalDatastoreConfiguration {

	/**
	 * Name of the in-memory database that H2DatastoreServer puts into its local URL.
	 */
	@Value("${local.datastore.db.name}")
	private String datastoreDbName;
	@Value("${local.datastore.mem.url}")
	private String datastoreMemUrl;
	@Value("${local.datastore.username}")
	private String datastoreUsername;
	@Value("${local.datastore.password}")
	private String datastorePassword;
	/**
	 * Port handed to the H2 TCP server when it is created, before it is started.
	 */
	@Value("${local.datastore.tcp.port}")
	private int datastoreTcpPort;

	/**
	 * If used together with e.g. {@link H2DatastoreServer} this will define dynamic local database.
	 */
	@Bean
	public DataSource dataSource() {
		// SimpleDriverDataSource opens a new physical connection through the H2 driver for each
		// request and keeps no pool.
		SimpleDriverDataSource driverDataSource = new SimpleDriverDataSource();
		driverDataSource.setDriverClass(Driver.class);
		driverDataSource.setUrl(datastoreMemUrl);
		driverDataSource.setUsername(datastoreUsername);
		driverDataSource.setPassword(datastorePassword);

		// The proxy delays getting a real connection until a statement needs one, so creating this
		// bean opens no connection.
		return new LazyConnectionDataSourceProxy(driverDataSource);
	}

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource) {
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Spring bean aimed to start local datastore.
	 */
	@Bean
	public DatastoreServer datastoreServer(DatastoreServerListener[] listeners) {
		return new H2DatastoreServer(datastoreDbName, datastoreTcpPort, listeners);
	}

	@Bean
	public DataStoreTableDao dataStoreTableDao(JdbcTemplate jdbcTemplate) {
		return new JdbcDataStoreTableDao(jdbcTemplate);
	}

	/**
	 * Declared as a listener so it reaches the server's array and is invoked from start().
	 */
	@Bean
	public DatastoreServerListener auditTableCreator(DataStoreTableDao tableDao) {
		return new DatastoreAuditTableCreator(tableDao);
	}

	@Bean
	public DataStoreCsvFilesUpdater dataStoreCsvFilesUpdater(DataStoreTableDao tableDao) {
		return new LocalDataStoreCsvFilesUpdater(tableDao);
	}

	@Bean
	public DataStoresTableCreator dataStoresTableCreator(DataStoreTableDao tableDao) {
		return new LocalDataStoresTableCreator(tableDao);
	}

	@Bean
	public DataStoreWorkingCopyCreator dataStoreWorkingCopyCreator() {
		return new LocalDataStoreWorkingCopyCreator();
	}

}
