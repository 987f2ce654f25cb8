/*
 * Checks that DataStoreTablesMatcher sorts the tables of a before list and an after list into
 * added, deleted and changed.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.model.DatastoreTableInfo;

import java.util.Arrays;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataStoreTablesMatcherTest {

    @Test
    void matchesTablesByDatastoreNameAndModification() {
        // 'unchanged' keeps marker 2 and appears in no result, while 'changed' goes from 3 to 4.
        DataStoreTablesMatcher matcher = new DataStoreTablesMatcher(
                Arrays.asList(table("deleted", "1"), table("unchanged", "2"), table("changed", "3")),
                Arrays.asList(table("unchanged", "2"), table("changed", "4"), table("added", "5")));

        assertEquals(singletonList("added"), matcher.addedTables());
        assertEquals(singletonList("deleted"), matcher.deletedTables());
        assertEquals(singletonList("changed"), matcher.changedTables());
    }

    private static DatastoreTableInfo table(String datastoreName, String lastModification) {
        // Builds an info whose table name is the datastore name with the ds_ prefix.
        return new DatastoreTableInfo("ds_" + datastoreName, datastoreName, lastModification);
    }
}
