/*
 * Quoting strategy adding no characters, so generated table names stay unquoted in SQL.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.utils.database.QuotingStrategy;

public final class NoQuotesStrategy extends QuotingStrategy {

	@Override
	public String getQuotingStartCharacter() {
		return "";
	}

	@Override
	public String getQuotingEndCharacter() {
		return "";
	}
}
