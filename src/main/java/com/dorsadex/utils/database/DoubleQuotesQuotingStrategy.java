package com.dorsadex.utils.database;

/**
 * This strategy wraps names in double quotes to form quoted SQL identifiers.
 */
public final class DoubleQuotesQuotingStrategy extends QuotingStrategy {

    @Override
    public String getQuotingStartCharacter() {
        // Double quotes keep case and allow spaces in an SQL identifier.
        return "\"";
    }

    @Override
    public String getQuotingEndCharacter() {
        return "\"";
    }
}
