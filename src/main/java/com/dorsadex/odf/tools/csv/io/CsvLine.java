/*
 * Wraps the values of one CSV record without copying them, so asList returns the very list it was
 * given.
 */
package com.dorsadex.odf.tools.csv.io;

import java.util.List;
import java.util.stream.Stream;

/**
 * One record of a CSV file.
 */
public final class CsvLine {

    private final List<String> values;

    CsvLine(List<String> values) {
        this.values = values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Stream<String> stream() {
        return values.stream();
    }

    public List<String> asList() {
        return values;
    }
}
