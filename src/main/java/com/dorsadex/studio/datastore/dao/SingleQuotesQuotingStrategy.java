/*
 * Wraps names in single quotes so SQL can compare them as string literals.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.utils.database.QuotingStrategy;

final class SingleQuotesQuotingStrategy extends QuotingStrategy {

	@Override
	public String getQuotingStartCharacter() {
		return "'";
	}

	@Override
	public String getQuotingEndCharacter() {
		return "'";
	}
}
