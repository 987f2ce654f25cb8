/*
 * Compares two lists of datastore table descriptions, matched by datastore name. It reports the
 * names found only in the new list, the names found only in the old list, and the names in both
 * lists whose descriptions are not equal. Each lookup is a linear scan of the other list, and with
 * duplicate names the first match wins.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.model.DatastoreTableInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Helper class to find which datastore tables were added/removed/changed.
 * Change in this case means - content was changed
 */
class DataStoreTablesMatcher {

    private final List<DatastoreTableInfo> oldTables;
    private final List<DatastoreTableInfo> newTables;

    DataStoreTablesMatcher(List<DatastoreTableInfo> oldTables, List<DatastoreTableInfo> newTables) {
        this.oldTables = oldTables;
        this.newTables = newTables;
    }

    List<String> deletedTables() {
        return oldTables.stream()
                .map(DatastoreTableInfo::getDatastoreName)
                .filter(name -> doesNotContain(newTables, name))
                .collect(Collectors.toList());
    }

    List<String> addedTables() {
        return newTables.stream()
                .map(DatastoreTableInfo::getDatastoreName)
                .filter(name -> doesNotContain(oldTables, name))
                .collect(Collectors.toList());
    }

    List<String> changedTables() {
        List<String> changed = new ArrayList<>();
        for (DatastoreTableInfo newTable : newTables) {
            String tableName = newTable.getDatastoreName();
            DatastoreTableInfo oldTable = search(oldTables, tableName);
            // A table found only in the new list has no old counterpart and is reported by
            // addedTables, not here. Whether a table counts as changed depends entirely on what
            // DatastoreTableInfo.equals compares.
            if (oldTable != null && !oldTable.equals(newTable)) {
                changed.add(tableName);
            }
        }
        return changed;
    }

    /**
     * Returns null when no name matches, and doesNotContain turns that into a boolean.
     */
    private static DatastoreTableInfo search(List<DatastoreTableInfo> tables, String tableName) {
        for (DatastoreTableInfo table : tables) {
            if (table.getDatastoreName().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    private static boolean doesNotContain(List<DatastoreTableInfo> tables, String tableName) {
        return search(tables, tableName) == null;
    }
}
