package com.dorsadex.studio.datastore.helper;

import com.dorsadex.utils.datastore.DataStoreUtils;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Common utility methods for working with datastore tables and files names
 */
public final class DataStoreNamesUtils {

    private static final String DS_TABLE_PREFIX = "ds_";
    private static final String WORKING_COPY_POSTFIX = "_wfs-working-copy.csv";
    private static final String WORKING_COPY_FILE_FORMAT = "%s_wfs-working-copy.csv";

    /**
     * @return true if table name starts with prefix - 'ds_'
     */
    public static boolean isDatastoreTable(String tableName) {
        // Null or empty names are never datastore tables. The prefix check ignores case, so "DS_x"
        // matches too.
        if (StringUtils.isEmpty(tableName)) {
            return false;
        }
        return tableName.toLowerCase().startsWith(DS_TABLE_PREFIX);
    }

    public static boolean isValidDatastoreName(String name){
        // Zero from the validator means the name is valid; any other value means it is not.
        return DataStoreUtils.validateDataStoreName(name) == 0;
    }

    /**
     * @return table name without prefix 'ds_' if any exists
     */
    public static String removeDatastoreTablePrefix(String tableName) {
        if (isDatastoreTable(tableName)) {
            return tableName.substring(DS_TABLE_PREFIX.length());
        }
        return tableName;
    }

    /**
     * Here we formatting Datastore table name to easy recognizable form, e.g.:
     * ds_customer_info => customer_info_wfs-working-copy.csv
     */
    static String mapTableNameToWorkingCopyFileName(String tableName) {
        // Null or empty input is returned as is, so callers may get null back.
        if (StringUtils.isEmpty(tableName)) {
            return tableName;
        }
        String fileName = removeDatastoreTablePrefix(tableName);
        return toWorkingCopyFileName(fileName);
    }

    /**
     * Opposite for method {@link #mapTableNameToWorkingCopyFileName(String)}, e.g.:
     * customer_info_wfs-working-copy.csv => customer_info
     */
    static String mapWorkingCopyFileNameToTableName(String fileName) {
        if (DataStoreNamesUtils.isWorkingCopy(fileName)) {
            // Every '+' becomes '_' as well as the postfix being stripped, so
            // "a+b_wfs-working-copy.csv" maps to table "a_b". The name is not reversible for names
            // that really contain '+'.
            return StringUtils.remove(fileName, WORKING_COPY_POSTFIX).replaceAll("[+]", "_");
        }
        return fileName;
    }

    static String toWorkingCopyFileName(File file) {
        return toWorkingCopyFileName(file.getName());
    }

    /**
     * e.g. From soma_datastore-name.csv => soma_datastore-name_wfs-working-copy.csv
     */
    static String toWorkingCopyFileName(String fileName) {
        // Only the last extension is replaced, e.g. "x.tar.csv" becomes
        // "x.tar_wfs-working-copy.csv".
        if (StringUtils.isBlank(fileName)) {
            return fileName;
        }
        return String.format(WORKING_COPY_FILE_FORMAT, FilenameUtils.removeExtension(fileName));
    }

    static boolean isWorkingCopy(File file) {
        return isWorkingCopy(file.getName());
    }

    static boolean isWorkingCopy(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.endsWith(WORKING_COPY_POSTFIX);
    }

    private DataStoreNamesUtils() {
    }
}
