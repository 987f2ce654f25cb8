package com.dorsadex.studio.datastore;

/**
 * Interface to start and stop the datastore inside bot in dev-mode.
 */
public interface DatastoreServer {

    /**
     * Starts datastore and notifies its listeners.
     * @return Running port for datastore.
     */
    int start();

    /**
     * Stops datastore.
     */
    void stop();

    /**
     * @return true if datastore is running
     */
    boolean isRunning();

    /**
     * @return port of datastore if is running
     */
    int getPort();

    /**
     * @return url to connect to datastore from particular computer
     */
    String getLocalUrl();
}
