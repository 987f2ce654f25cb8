/*
 * Parses a whole CSV file with the default format of Apache Commons CSV into a CsvContent whose
 * first record holds the headers.
 */
package com.dorsadex.odf.tools.csv.io;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Reads a CSV file in the platform's default charset, as H2's CSVREAD does; empty lines are
 * skipped.
 */
public class CsvReader {

    public CsvContent read(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), Charset.defaultCharset());
             CSVParser parser = CSVFormat.DEFAULT.parse(reader)) {
            // The records are collected inside the try because the parser reads lazily from the
            // reader, and the try-with-resources closes that reader on exit.
            List<List<String>> lines = parser.stream()
                    .map(CSVRecord::toList)
                    .collect(Collectors.toList());
            return new CsvContent(lines);
        } catch (IOException e) {
            // IO failures are rethrown unchecked with the file named.
            throw new UncheckedIOException(String.format("Unable to read CSV file '%s'", file), e);
        }
    }
}
