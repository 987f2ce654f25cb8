package com.dorsadex.studio.bot.model;

/**
 * Datastore folder of a bot and when its files are written back.
 */
public class DataStoreSettings {

    private final String location;
    /**
     * Null until set, since a settings object is built from a location alone.
     */
    private SaveDataStrategy saveDataStrategy;

    public DataStoreSettings(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public SaveDataStrategy getSaveDataStrategy() {
        return saveDataStrategy;
    }

    public void setSaveDataStrategy(SaveDataStrategy saveDataStrategy) {
        this.saveDataStrategy = saveDataStrategy;
    }
}
