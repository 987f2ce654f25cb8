/*
 * Runs H2 DDL and queries for datastore tables through a JdbcTemplate. getDataStoreTableName turns
 * datastore names into table names with a quoting strategy chosen per use: unquoted where the name
 * is a table reference, single-quoted where it is compared as a literal against
 * INFORMATION_SCHEMA. Every created table gets an identity id as its first column, and the readers
 * drop that column again.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DataStoreColumn;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;
import com.dorsadex.studio.bot.model.TableData;
import com.dorsadex.utils.database.DoubleQuotesQuotingStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

import static com.dorsadex.studio.datastore.helper.DataStoreNamesUtils.removeDatastoreTablePrefix;
import static com.dorsadex.utils.datastore.DataStoreUtils.getDataStoreTableName;
import static com.dorsadex.utils.datastore.DataStoreUtils.getIdColumnName;
import static java.lang.String.format;
import static org.slf4j.LoggerFactory.getLogger;

/**
 * JDBC implementation of {@link DataStoreTableDao}.
 */
public class JdbcDataStoreTableDao implements DataStoreTableDao {

	private static final Logger logger = getLogger(JdbcDataStoreTableDao.class);

	private final JdbcTemplate jdbcTemplate;

	public JdbcDataStoreTableDao(JdbcTemplate jdbcTemplate) {this.jdbcTemplate = jdbcTemplate;}

	@Override
	public void dropDatastore(String datastoreName) {
		String tableName = getDataStoreTableName(datastoreName, new NoQuotesStrategy());
		logger.info("Dropping datastore table '{}'", tableName);
		// IF EXISTS makes dropping an absent datastore a no-op instead of an error.
		jdbcTemplate.execute(format("DROP TABLE IF EXISTS %s", tableName));
	}

	@Override
	public void createTable(String tableName, Map<String, ColumnType> headers) {
		// Column definitions follow the iteration order of headers. Each name is double-quoted, so
		// it keeps its case and may contain spaces or quotes.
		LinkedList<String> columns = headers.entrySet().stream()
				.map(DataStoreColumn::of)
				.map(column -> format("%s %s", quoteIdentifier(String.valueOf(column.getName())), column.getType()))
				.collect(Collectors.toCollection(LinkedList::new));
		// Putting the id column first makes it column 1 of any SELECT *, the position the readers
		// skip.
		columns.addFirst(format("%s int IDENTITY(1,1) PRIMARY KEY", getIdColumnName(tableName, new DoubleQuotesQuotingStrategy())));
		logger.info("Creating datastore table '{}'", tableName);
		jdbcTemplate.execute(
				format("CREATE TABLE %s (%s);", tableName, String.join(", ", columns))
		);
	}

	public void createDatastore(String datastoreName, Map<String, ColumnType> headers) {
		String tableName = getDataStoreTableName(datastoreName, new NoQuotesStrategy());
		createTable(tableName, headers);
	}

	@Override
	public void createDatastoreFromCsvFile(String datastoreName, Map<String, ColumnType> headers, File csvFile) {
		String tableName = getDataStoreTableName(datastoreName, new NoQuotesStrategy());
		createTable(tableName, headers);
		// The same key-order list is used on both sides of the INSERT and the SELECT, so CSV
		// columns line up with table columns, and IDENTITY fills the id.
		String columns = headers.keySet().stream()
				.map(JdbcDataStoreTableDao::quoteIdentifier)
				.collect(Collectors.joining(", "));
		logger.info("Uploading data from '{}'", csvFile);
		// For headers name and age, file /tmp/a.csv and table T, this runs INSERT INTO T("name",
		// "age") SELECT "name", "age" FROM CSVREAD('/tmp/a.csv', NULL,
		// 'caseSensitiveColumnNames=true'). The CSV headers must therefore match the keys exactly.
		jdbcTemplate.execute(
				format("INSERT INTO %s(%s) SELECT %s FROM CSVREAD(%s, NULL, 'caseSensitiveColumnNames=true')", tableName, columns, columns, quoteLiteral(String.valueOf(csvFile)))
		);
	}

	/**
	 * Doubles embedded double quotes, e.g. a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Doubles embedded single quotes, e.g. O'Brien becomes 'O''Brien'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	public boolean datastoreExists(String datastoreName) {
		String tableName = getDataStoreTableName(datastoreName, new SingleQuotesQuotingStrategy());
		String query = format("SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE LOWER(TABLE_NAME) = %s", tableName);
		return !jdbcTemplate.queryForList(query).isEmpty();
	}

	@Override
	public List<DatastoreTableInfo> getAllTablesInfo() {
		List<Map<String, Object>> tablesData = jdbcTemplate.queryForList("SELECT TABLE_NAME, LAST_MODIFICATION FROM `INFORMATION_SCHEMA`.`TABLES`");

		List<DatastoreTableInfo> tables = new ArrayList<>();

		for (Map<String, Object> tableData : tablesData) {
			// A row without TABLE_NAME fails the whole listing, while a missing LAST_MODIFICATION
			// becomes an empty string.
			String tableName = Optional.ofNullable(tableData.get("TABLE_NAME"))
					.map(Object::toString)
					.orElseThrow(() -> new IllegalStateException(format(
							"Unable to retrieve 'TABLE_NAME' from `INFORMATION_SCHEMA`.`TABLES`: %s", tableData
					)));
			String lastModification = Optional.ofNullable(tableData.get("LAST_MODIFICATION"))
					.map(Object::toString)
					.orElse("");
			String datastoreName = removeDatastoreTablePrefix(tableName);
			tables.add(new DatastoreTableInfo(tableName, datastoreName, lastModification));
		}
		return tables;
	}

	@Override
	public TableData selectAllFromDatastore(String datastoreName) {
		String tableName = getDataStoreTableName(datastoreName, new NoQuotesStrategy());
		TableDataMapper mapper = new TableDataMapper();
		// The mapper collects rows in its own state, not in the returned list, so each query needs
		// a fresh instance.
		jdbcTemplate.query(format("SELECT * FROM %s", tableName), mapper);
		TableData tableData = mapper.getTableData();

		// With no rows the mapper never read metadata and has no columns. The column names are
		// therefore read from INFORMATION_SCHEMA instead.
		if (! tableData.isEmpty()) {
			return tableData;
		}

		String tableNameSingleQuotes = getDataStoreTableName(datastoreName, new SingleQuotesQuotingStrategy());
		String columnsInfoQuery = format("SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE LOWER(TABLE_NAME) = %s", tableNameSingleQuotes);

		List<String> columnNames = jdbcTemplate.queryForList(columnsInfoQuery)
				.stream()
				.map(result -> result.get("COLUMN_NAME"))
				.map(String::valueOf)
				.collect(Collectors.toList());

		// subList(1, ...) drops the first returned column name, mirroring the mapper's skip of the
		// id. With no matching columns, an empty TableData is returned.
		return columnNames.isEmpty() ? TableData.empty() : TableData.of(columnNames.subList(1, columnNames.size()));
	}
}
