/*
 * Lists the CSV files directly inside one datastore folder: either all of them, or only the
 * working copies, whose names end with the working-copy suffix.
 */
package com.dorsadex.studio.datastore.helper;

import java.io.File;
import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * Helper class to search datastore files inside a datastore folder
 */
final class DataStoreFileFinder {

    private static final String[] DS_FILES_EXTENSIONS = {"csv"};
    private final File rootFolder;

    DataStoreFileFinder(String rootFolderPath) {
        this(new File(rootFolderPath));
    }

    DataStoreFileFinder(File rootFolder) {
        this.rootFolder = rootFolder;
    }

    Collection<File> listFiles() {
        // The false flag keeps the search to the top level of the folder and skips subfolders.
        return FileUtils.listFiles(rootFolder, DS_FILES_EXTENSIONS, false);
    }

    Collection<File> listWorkingCopies() {
        return listFiles().stream()
                .filter(DataStoreNamesUtils::isWorkingCopy)
                .collect(Collectors.toList());
    }
}
