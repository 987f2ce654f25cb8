/*
 * Writes datastore tables out to working-copy CSV files in one folder, and deletes such files. For
 * each table name it derives the file name and loads all rows through the table DAO. When the
 * table has rows and the file already exists, it reorders the columns to match the file's headers
 * before overwriting it. Deletion removes a file only if present and logs a failure instead of
 * throwing.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.odf.tools.csv.io.CsvContent;
import com.dorsadex.odf.tools.csv.io.CsvReader;
import com.dorsadex.odf.tools.csv.io.CsvWriter;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.TableData;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DataStoreCsvFilesHandler {

    private static final Logger logger = LoggerFactory.getLogger(DataStoreCsvFilesHandler.class);

    private final DataStoreTableDao tableDao;
    private final File datastoreFolder;

    DataStoreCsvFilesHandler(DataStoreTableDao tableDao, File datastoreFolder) {
        this.tableDao = tableDao;
        this.datastoreFolder = datastoreFolder;
    }

    void create(List<String> tablesNames) {
        for (String tableName : tablesNames) {
            String fileName = DataStoreNamesUtils.mapTableNameToWorkingCopyFileName(tableName);
            File dsFile = new File(datastoreFolder, fileName);

            TableData data = tableDao.selectAllFromDatastore(tableName);
            // Reading the existing headers keeps the column order in the CSV stable across writes.
            // An empty table skips this step and is written as empty content.
            if (!data.isEmpty() && dsFile.exists()) {
                List<String> headers = readHeadersFromFile(dsFile);
                data = data.sortColumnsByHeaders(headers);
            }

            logger.debug("Will update datastore file '{}'", dsFile);
            CsvContent content = data.isEmpty() ? CsvContent.empty() : new CsvContent(data.getRowsAndHeaders());
            new CsvWriter().writeFile(content, dsFile);
        }
    }

    void delete(List<String> tablesNames) {
        for (String tableName : tablesNames) {
            String fileName = DataStoreNamesUtils.mapTableNameToWorkingCopyFileName(tableName);
            File dsFile = new File(datastoreFolder, fileName);

            if (dsFile.exists()) {
                logger.debug("Will delete datastore file '{}'", dsFile);

                // deleteQuietly reports failure by returning false rather than throwing, so a
                // failed delete only produces an error log and the loop moves on to the next
                // table.
                boolean deleted = FileUtils.deleteQuietly(dsFile);
                if (!deleted) {
                    logger.error("Unable to delete datastore file '{}'", dsFile);
                }
            }
        }
    }

    private List<String> readHeadersFromFile(File file) {
        CsvContent csvContent = new CsvReader().read(file);
        return csvContent.getHeaders().asList();
    }
}
