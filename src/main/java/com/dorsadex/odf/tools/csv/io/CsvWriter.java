package com.dorsadex.odf.tools.csv.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Writes a CSV file in the platform's default charset, quoting only the values that need it, as
 * H2's CSVREAD reads them.
 */
public class CsvWriter {

    /**
     * An existing file is truncated and replaced.
     */
    public void writeFile(CsvContent content, File file) {
        try (Writer writer = Files.newBufferedWriter(file.toPath(), Charset.defaultCharset());
             CSVPrinter printer = new CSVPrinter(writer, CSVFormat.DEFAULT)) {
            // The first line holds the headers. Each record ends with CRLF, DEFAULT's record
            // separator, so headers alone give "a,b\r\n".
            printer.printRecords(content.getLines());
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Unable to write CSV file '%s'", file), e);
        }
    }
}
