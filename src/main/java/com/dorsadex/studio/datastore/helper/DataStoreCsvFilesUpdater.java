package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.model.DataStoreSettings;

/**
 * Updates datastore CSV files according to chosen {@link SaveDataStrategy} (every script run, successful scripts run)
 */
public interface DataStoreCsvFilesUpdater {

    /**
     * Preparations before each bot execution. It's typically is needed for { SaveDataStrategy#ALWAYS}.
     * In such case this method will set current state of datastores to later compare it with datastores after
     * bot execution.
     */
    void init(DataStoreSettings settings);


    /**
     * Update datastores files if { SaveDataStrategy#ALWAYS} or successful script and  { SaveDataStrategy#SUCCESS}
     */
    void update(DataStoreSettings settings, boolean success);
}
