package com.dorsadex.utils.datastore;

import com.dorsadex.utils.database.QuotingStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * Names of datastore tables and their columns.
 */
public final class DataStoreUtils {

    private static final int VALID_NAME = 0;
    private static final int INVALID_NAME = 1;
    private static final String DS_TABLE_PREFIX = "ds_";
    private static final String VALID_NAME_PATTERN = "[A-Za-z0-9_ ]+";

    /**
     * e.g. "Customer info" => ds_customer_info, wrapped by the strategy
     */
    public static String getDataStoreTableName(String datastoreName, QuotingStrategy quotingStrategy) {
        // "Customer Info" and "customer_info" give the same table, because of the lower-casing and
        // the underscores.
        return quotingStrategy.quote(DS_TABLE_PREFIX + datastoreName.toLowerCase().replace(' ', '_'));
    }

    public static String getIdColumnName(String tableName, QuotingStrategy quotingStrategy) {
        // tableName is used as given, so ds_people gives ds_people_id before quoting.
        return quotingStrategy.quote(tableName + "_id");
    }

    /**
     * @return 0 if the name is not blank and holds only letters, digits, _ and spaces
     */
    public static int validateDataStoreName(String datastoreName) {
        // isNotBlank rejects null and all-space names, which the pattern alone would accept or
        // throw on.
        boolean valid = StringUtils.isNotBlank(datastoreName) && datastoreName.matches(VALID_NAME_PATTERN);
        return valid ? VALID_NAME : INVALID_NAME;
    }

    private DataStoreUtils() {
    }
}
