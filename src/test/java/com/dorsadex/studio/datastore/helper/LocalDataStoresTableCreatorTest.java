/*
 * Checks that create loads only working-copy files into ds_ tables, and that
 * dropAllDatastoreTables removes them while leaving the audit table.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.datastore.LocalDatastoreTestBase;

import java.io.IOException;
import java.util.Arrays;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LocalDataStoresTableCreatorTest extends LocalDatastoreTestBase {

    @Test
    void loadsWorkingCopiesAndDropsTheirTables() throws IOException {
        write("people_wfs-working-copy.csv", "full name,age\nAnn,30\nBob,41\n");
        // A file holding only an empty line yields no table, since no header is read.
        write("empty_wfs-working-copy.csv", "\n");
        // cities.csv is not a working copy, so it gets no table.
        write("cities.csv", "city\nOslo\n");
        DataStoresTableCreator creator = context.getBean(DataStoresTableCreator.class);

        creator.create(folder.getPath());

        assertEquals(Arrays.asList("data_store_audit", "ds_people"), tableNames());
        // The column name keeps its space and must be quoted in SQL.
        assertEquals(Arrays.asList("Ann 30", "Bob 41"),
                bot().queryForList("SELECT \"full name\" || ' ' || age FROM ds_people ORDER BY 1", String.class));

        creator.dropAllDatastoreTables();

        assertEquals(singletonList("data_store_audit"), tableNames());
    }
}
