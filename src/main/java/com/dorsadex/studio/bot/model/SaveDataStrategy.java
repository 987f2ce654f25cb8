package com.dorsadex.studio.bot.model;

/**
 * When the datastore files are written back after a bot run.
 */
public enum SaveDataStrategy {
    /**
     * Writes back even after a failed run.
     */
    ALWAYS,
    /**
     * Writes back only after a successful run.
     */
    SUCCESS,
    NEVER
}
