package com.dorsadex.utils.database;

/**
 * Wraps names in the quoting characters of an SQL context.
 */
public abstract class QuotingStrategy {

    public abstract String getQuotingStartCharacter();

    public abstract String getQuotingEndCharacter();

    public String quote(String name) {
        // For example, double quotes turn ds_people into "ds_people".
        return getQuotingStartCharacter() + name + getQuotingEndCharacter();
    }
}
