/*
 * Holds the parsed CSV records as lists of strings. getHeaders wraps the first record, and
 * getLines hands the raw records to the package's writer.
 */
package com.dorsadex.odf.tools.csv.io;

import java.util.Collections;
import java.util.List;

/**
 * Records of a CSV file; the first one holds the headers.
 */
public final class CsvContent {

    private final List<List<String>> lines;

    public CsvContent(List<List<String>> lines) {
        this.lines = lines;
    }

    public static CsvContent empty() {
        return new CsvContent(Collections.emptyList());
    }

    public CsvLine getHeaders() {
        // The isEmpty check keeps get(0) from failing when there are no records, for example on
        // CsvContent.empty().
        return new CsvLine(lines.isEmpty() ? Collections.emptyList() : lines.get(0));
    }

    List<List<String>> getLines() {
        return lines;
    }
}
