/*
 * Describes one table of the datastore database by its table name, datastore name and
 * last-modification marker.
 */
package com.dorsadex.studio.bot.model;

import java.util.Objects;

/**
 * A table of the datastore database; two infos are equal only while the table is unmodified.
 */
public final class DatastoreTableInfo {

    private final String tableName;
    private final String datastoreName;
    private final String lastModification;

    public DatastoreTableInfo(String tableName, String datastoreName, String lastModification) {
        this.tableName = tableName;
        this.datastoreName = datastoreName;
        this.lastModification = lastModification;
    }

    public String getTableName() {
        return tableName;
    }

    public String getDatastoreName() {
        return datastoreName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DatastoreTableInfo)) {
            return false;
        }
        DatastoreTableInfo other = (DatastoreTableInfo) o;
        // Equality includes lastModification, so snapshots taken before and after a change differ
        // for the changed table. In the matcher test, 'changed' with marker 3 and then 4 gives two
        // unequal infos.
        return Objects.equals(tableName, other.tableName)
                && Objects.equals(datastoreName, other.datastoreName)
                && Objects.equals(lastModification, other.lastModification);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so the infos behave consistently as
        // set members and map keys.
        return Objects.hash(tableName, datastoreName, lastModification);
    }
}
