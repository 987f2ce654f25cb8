/*
 * When the datastore server starts, creates the audit table with six text columns, unless a table
 * with that name already exists.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;
import com.dorsadex.studio.datastore.DatastoreServerListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates audit table in order to track changes
 */
public class DatastoreAuditTableCreator implements DatastoreServerListener {
    public static final String AUDIT_TABLE_NAME = "data_store_audit";

    private final DataStoreTableDao tableDao;

    public DatastoreAuditTableCreator(DataStoreTableDao tableDao) {
        this.tableDao = tableDao;
    }

    @Override
    public void afterStart() {
        if (hasAuditTable()) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the columns are handed to createTable in the
        // order listed here.
        Map<String, ColumnType> headers = new LinkedHashMap<>();
        headers.put("data_store_name", ColumnType.TEXT);
        headers.put("action", ColumnType.TEXT);
        headers.put("modified_rows", ColumnType.TEXT);
        headers.put("user_name", ColumnType.TEXT);
        headers.put("modification_date", ColumnType.TEXT);
        headers.put("comment", ColumnType.TEXT);
        tableDao.createTable(AUDIT_TABLE_NAME, headers);
    }

    private boolean hasAuditTable() {
        // The name check ignores case, so a table named DATA_STORE_AUDIT also counts as present
        // and prevents creation.
        return tableDao.getAllTablesInfo().stream()
                .map(DatastoreTableInfo::getTableName)
                .anyMatch(AUDIT_TABLE_NAME::equalsIgnoreCase);
    }

}
