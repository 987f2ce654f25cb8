/*
 * Loads each working-copy CSV in a folder into a datastore table whose columns all have TEXT type,
 * and can drop every table whose name carries the ds_ prefix.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvLine;
import com.dorsadex.odf.tools.csv.io.CsvReader;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LocalDataStoresTableCreator implements DataStoresTableCreator {

    private final DataStoreTableDao tableDao;

    public LocalDataStoresTableCreator(DataStoreTableDao tableDao) {
        this.tableDao = tableDao;
    }

    @Override
    public void create(String workingPath) {
        new DataStoreFileFinder(workingPath).listWorkingCopies()
                .forEach(this::createTableFromCsvFile);
    }

    @Override
    public void dropAllDatastoreTables() {
        // dropDatastore receives names with the prefix removed, so a table named ds_orders is
        // dropped as orders.
        tableDao.getAllTablesInfo().stream()
                .map(DatastoreTableInfo::getTableName)
                .filter(DataStoreNamesUtils::isDatastoreTable)
                .map(DataStoreNamesUtils::removeDatastoreTablePrefix)
                .forEach(tableDao::dropDatastore);
    }

    private void createTableFromCsvFile(File csvFile){
        CsvContent csvContent = new CsvReader().read(csvFile);
        CsvLine headers = csvContent.getHeaders();
        // A file without a header line creates no table and is skipped without any message.
        if (!headers.isEmpty()) {
            // A HashMap does not keep the CSV's column order in the map passed to the DAO.
            Map<String, ColumnType> headersMap = new HashMap<>();
            headers.stream().forEach(header -> headersMap.put(header, ColumnType.TEXT));
            // The table name comes from the file name; for example,
            // customer_info_wfs-working-copy.csv becomes customer_info.
            String tableName = DataStoreNamesUtils.mapWorkingCopyFileNameToTableName(csvFile.getName());
            tableDao.createDatastoreFromCsvFile(tableName, headersMap, csvFile);
        }
    }
}
