/*
 * Declares the operations on a bot's datastore tables: creating them empty or from a CSV file with
 * typed headers, dropping them, listing their info, and reading a whole table back as
 * column-ordered data.
 */
package com.dorsadex.studio.bot.api;

import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;
import com.dorsadex.studio.bot.model.TableData;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Access to the datastore tables of a bot.
 */
public interface DataStoreTableDao {

    void dropDatastore(String datastoreName);

    void createTable(String tableName, Map<String, ColumnType> headers);

    void createDatastoreFromCsvFile(String datastoreName, Map<String, ColumnType> headers, File csvFile);

    List<DatastoreTableInfo> getAllTablesInfo();

    TableData selectAllFromDatastore(String datastoreName);
}
