/*
 * Builds a SQL script that adds the given columns to a table: one ALTER TABLE ... ADD COLUMN
 * statement per column, with the table name left as a positional placeholder that getScript fills
 * in.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.studio.bot.model.DataStoreColumn;

import java.util.Iterator;
import java.util.List;

final class AddColumnsScriptBuilder {

    private final String script;

    AddColumnsScriptBuilder(List<DataStoreColumn> columns) {
        // The script is built once here, so one builder can serve many tables; an empty list gives
        // an empty script.
        script = createScript(columns);
    }

    String getScript(String tableName) {
        // Every %1$s gets the same name: for table t and columns a and b of type TEXT, the result
        // is ALTER TABLE t ADD COLUMN "a" TEXT; ALTER TABLE t ADD COLUMN "b" TEXT;
        return String.format(script, tableName);
    }

    private String createScript(List<DataStoreColumn> columns) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<DataStoreColumn> iter = columns.iterator(); iter.hasNext(); ) {
            DataStoreColumn column = iter.next();
            builder.append("ALTER TABLE %1$s ");
            builder.append(getAddColumnScript(column));
            // The space goes only between statements, so there is no trailing space.
            if (iter.hasNext()) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    private String getAddColumnScript(DataStoreColumn column) {
        return String.format("ADD COLUMN %1$s %2$s;", escapeColumnName(column), column.getType());
    }

    private String escapeColumnName(final DataStoreColumn column) {
        // Double embedded quotes for SQL and percent signs for the later String.format on the script
        String name = String.valueOf(column.getName()).replace("\"", "\"\"").replace("%", "%%");
        return String.format("\"%s\"", name);
    }
}
