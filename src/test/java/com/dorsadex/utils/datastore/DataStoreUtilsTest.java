/*
 * Checks how datastore names become quoted table and id column names, and which names
 * validateDataStoreName accepts.
 */
package com.dorsadex.utils.datastore;

import com.dorsadex.studio.datastore.dao.NoQuotesStrategy;
import com.dorsadex.utils.database.DoubleQuotesQuotingStrategy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class DataStoreUtilsTest {

    @Test
    void formsTableAndIdColumnNames() {
        // Letters are lowercased and spaces become underscores, so Customer Info gives
        // ds_customer_info.
        assertEquals("ds_customer_info", DataStoreUtils.getDataStoreTableName("Customer Info", new NoQuotesStrategy()));
        assertEquals("\"ds_people\"", DataStoreUtils.getDataStoreTableName("people", new DoubleQuotesQuotingStrategy()));
        // The id column is the given table name plus _id, so ds_people gives ds_people_id.
        assertEquals("\"ds_people_id\"", DataStoreUtils.getIdColumnName("ds_people", new DoubleQuotesQuotingStrategy()));
    }

    @Test
    void acceptsOnlyLettersDigitsUnderscoresAndSpaces() {
        assertEquals(0, DataStoreUtils.validateDataStoreName("Customer info_2"));
        // A blank name is rejected even though the pattern allows spaces.
        assertNotEquals(0, DataStoreUtils.validateDataStoreName(" "));
        assertNotEquals(0, DataStoreUtils.validateDataStoreName("bad-name"));
    }
}
