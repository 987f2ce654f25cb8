/*
 * Checks that the JDBC DAO's datastoreExists matches names without regard to case.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.datastore.LocalDatastoreTestBase;

import static java.util.Collections.singletonMap;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JdbcDataStoreTableDaoTest extends LocalDatastoreTestBase {

	@Test
	void datastoreExistsIgnoresCase() {
		// The cast reaches createDatastore and datastoreExists, which the DataStoreTableDao
		// interface does not declare.
		JdbcDataStoreTableDao dao = (JdbcDataStoreTableDao) context.getBean(DataStoreTableDao.class);
		dao.createDatastore("people", singletonMap("name", ColumnType.TEXT));

		// Created as people and found as PEOPLE, while an unknown name gives false.
		assertTrue(dao.datastoreExists("PEOPLE"));
		assertFalse(dao.datastoreExists("cities"));
	}
}
