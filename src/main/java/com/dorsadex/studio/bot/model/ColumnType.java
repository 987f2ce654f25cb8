package com.dorsadex.studio.bot.model;

/**
 * SQL type of a datastore column; the name is used as is in CREATE TABLE.
 */
public enum ColumnType {
    /**
     * Its name goes into CREATE TABLE as is, so renaming a constant changes the SQL.
     */
    TEXT
}
