/*
 * Makes sure the data store holds the audit table. It first lists the tables through the DAO and,
 * only if none matches, creates the table with six text columns.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuditTableCreator {

    public static final String AUDIT_TABLE_NAME = "data_store_audit";
    private final DataStoreTableDao tableDao;

    public AuditTableCreator(DataStoreTableDao tableDao) {
        this.tableDao = tableDao;
    }

    /**
     * Creates audit table data store if it does not exist
     */
    void create() {
        // The early return means repeated calls create the table at most once.
        if (hasAuditTable())
            return;

        // LinkedHashMap passes the columns to the DAO in the order listed below.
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
        return tableDao.getAllTablesInfo().stream()
                .map(DatastoreTableInfo::getTableName)
                .anyMatch(tableName -> AUDIT_TABLE_NAME.equalsIgnoreCase(tableName));
    }
}
