package com.dorsadex.studio.datastore;

/**
 * Interface for external code to be executed after datastore is started
 */
public interface DatastoreServerListener {

    /**
     * Callback for external code after datastore is started
     */
    void afterStart();
}
