/*
 * Pairs a column name with its ColumnType, built from one entry of a header map like those that
 * DataStoreTableDao takes to create tables.
 */
package com.dorsadex.studio.bot.model;

import java.util.Map;

public final class DataStoreColumn {

    private final String name;
    private final ColumnType type;

    private DataStoreColumn(String name, ColumnType type) {
        this.name = name;
        this.type = type;
    }

    public static DataStoreColumn of(Map.Entry<String, ColumnType> header) {
        return new DataStoreColumn(header.getKey(), header.getValue());
    }

    public String getName() {
        return name;
    }

    public ColumnType getType() {
        return type;
    }
}
