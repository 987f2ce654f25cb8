package com.dorsadex.studio.datastore.helper;

import java.io.File;
import java.util.List;

/**
 * Copies datastore CSV files to working copies so the originals stay untouched while a bot runs.
 */
public interface DataStoreWorkingCopyCreator {

    /**
     * Create working copies of datastore files.
     * @param dsLocation - full path to datastore directory
     * @return list of created files
     */
    List<File> createWorkingCopies(String dsLocation);

    /**
     * Create working copies of datastore files.
     * @param dsFolder - datastore directory
     * @return list of created files
     */
    List<File> createWorkingCopies(File dsFolder);

}
