/*
 * Pins down how datastore file names, working-copy file names and table names map to each other,
 * and how the table prefix is recognised and removed.
 */
package com.dorsadex.studio.datastore.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DataStoreNamesUtilsTest {

    @Test
    void mapsWorkingCopyFilesToTablesAndBack() {
        // Only the final .csv is replaced, so x.tar.csv keeps x.tar before the working-copy
        // suffix.
        assertEquals("x.tar_wfs-working-copy.csv", DataStoreNamesUtils.toWorkingCopyFileName("x.tar.csv"));
        // The + in a working-copy name becomes _ in the table name, while a name without the
        // suffix comes back unchanged.
        assertEquals("a_b", DataStoreNamesUtils.mapWorkingCopyFileNameToTableName("a+b_wfs-working-copy.csv"));
        assertEquals("people.csv", DataStoreNamesUtils.mapWorkingCopyFileNameToTableName("people.csv"));
        // The DS_ prefix is stripped, whatever its case, before the suffix is added.
        assertEquals("customer_info_wfs-working-copy.csv",
                DataStoreNamesUtils.mapTableNameToWorkingCopyFileName("DS_customer_info"));
    }

    @Test
    void recognisesTablePrefixInEitherCase() {
        assertTrue(DataStoreNamesUtils.isDatastoreTable("DS_people"));
        assertFalse(DataStoreNamesUtils.isDatastoreTable("data_store_audit"));
        assertEquals("people", DataStoreNamesUtils.removeDatastoreTablePrefix("Ds_people"));
        // A name without the prefix passes through unchanged.
        assertEquals("data_store_audit", DataStoreNamesUtils.removeDatastoreTablePrefix("data_store_audit"));
    }
}
