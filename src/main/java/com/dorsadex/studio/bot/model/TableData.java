package com.dorsadex.studio.bot.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Content of a table: named columns in order, each holding its values in row order.
 */
public final class TableData {

    private final Map<String, List<String>> columns;

    private TableData(Map<String, List<String>> columns) {
        this.columns = columns;
    }

    public static TableData of(Map<String, List<String>> columns) {
        // The map is copied, so later changes to it do not reach this table. The column lists stay
        // shared. The column order is the given map's iteration order.
        return new TableData(new LinkedHashMap<>(columns));
    }

    /**
     * Columns with no rows.
     */
    public static TableData of(List<String> headers) {
        Map<String, List<String>> columns = new LinkedHashMap<>();
        // A repeated header leaves one column, because the later put replaces the earlier list.
        headers.forEach(header -> columns.put(header, new ArrayList<>()));
        return new TableData(columns);
    }

    public static TableData empty() {
        return new TableData(new LinkedHashMap<>());
    }

    /**
     * @return true if there are no columns; a table with columns but no rows is not empty
     */
    public boolean isEmpty() {
        return columns.isEmpty();
    }

    /**
     * Columns named in headers come first, in that order; the others follow in their own order.
     */
    public TableData sortColumnsByHeaders(List<String> headers) {
        Map<String, List<String>> sorted = new LinkedHashMap<>();
        headers.stream()
                .filter(columns::containsKey)
                .forEach(header -> sorted.put(header, columns.get(header)));
        // For example, headers [b, x] on columns a, b, c give b, a, c. The x is skipped because no
        // such column exists.
        columns.forEach(sorted::putIfAbsent);
        return new TableData(sorted);
    }

    /**
     * @return the header line, then each row
     */
    public List<List<String>> getRowsAndHeaders() {
        List<List<String>> lines = new ArrayList<>();
        lines.add(new ArrayList<>(columns.keySet()));
        // The row count is that of the longest column. Every column must be that long, or
        // get(index) throws.
        int rowCount = columns.values().stream().mapToInt(List::size).max().orElse(0);
        for (int row = 0; row < rowCount; row++) {
            // Copies the loop variable because the lambda needs an effectively final index.
            int index = row;
            lines.add(columns.values().stream().map(values -> values.get(index)).collect(Collectors.toList()));
        }
        return lines;
    }
}
