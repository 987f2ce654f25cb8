/*
 * Contract for creating datastore tables from a folder and dropping all of them.
 */
package com.dorsadex.studio.datastore.helper;

public interface DataStoresTableCreator {

    void create(String workingPath);

    void dropAllDatastoreTables();
}
