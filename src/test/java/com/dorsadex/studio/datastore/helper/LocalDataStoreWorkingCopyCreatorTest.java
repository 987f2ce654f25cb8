/*
 * Checks how working copies are made from a folder's datastore CSV files. Each source file is
 * copied once, existing copies are left alone, and one unusable name aborts the whole batch.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.datastore.LocalDatastoreTestBase;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LocalDataStoreWorkingCopyCreatorTest extends LocalDatastoreTestBase {

    @Test
    void copiesEachDatastoreFileOnce() throws IOException {
        write("people.csv", "name\nAnn\n");
        write("cities.csv", "city\nOslo\n");
        DataStoreWorkingCopyCreator creator = context.getBean(DataStoreWorkingCopyCreator.class);

        File peopleCopy = new File(folder, "people_wfs-working-copy.csv");
        File citiesCopy = new File(folder, "cities_wfs-working-copy.csv");
        assertEquals(new HashSet<>(Arrays.asList(peopleCopy, citiesCopy)),
                new HashSet<>(creator.createWorkingCopies(folder.getPath())));
        assertEquals("name\nAnn\n", read(peopleCopy));

        // Changing the copy shows that a second run neither lists nor overwrites a copy that
        // already exists.
        write(peopleCopy.getName(), "name\nBob\n");
        // This call uses the File overload, where the first run used the path overload.
        assertEquals(emptyList(), creator.createWorkingCopies(folder));
        assertEquals("name\nBob\n", read(peopleCopy));
    }

    @Test
    void illegalNameStopsTheWholeBatch() throws IOException {
        write("people.csv", "name\nAnn\n");
        write("bad-name.csv", "name\nBob\n");

        // bad-name.csv fails because - is not allowed in a datastore name.
        assertThrows(IllegalStateException.class,
                () -> context.getBean(DataStoreWorkingCopyCreator.class).createWorkingCopies(folder));
        // Names are checked before any copy is written, so people gets no copy either.
        assertFalse(new File(folder, "people_wfs-working-copy.csv").exists());
    }
}
