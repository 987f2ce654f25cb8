/*
 * Accumulates a query's rows column by column. The first mapRow call reads the labels from
 * metadata and skips column 1, and each call appends that row's values, with SQL NULL stored as an
 * empty string. mapRow always returns an empty list, so callers read the result through
 * getTableData after the query. Labels are set only once, so one instance holds one query's data.
 */
package com.dorsadex.studio.datastore.dao;

import com.dorsadex.studio.bot.model.TableData;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.lang.NonNull;

final class TableDataMapper implements RowMapper<List<String>> {
	private final Map<String, List<String>> columns = new LinkedHashMap<>();
	private List<String> columnLabels;

	@Override
	public List<String> mapRow(@NonNull ResultSet rs, int rowNum) throws SQLException {
		if (columnLabels == null) {
			columnLabels = getColumnLabels(rs.getMetaData());
			columnLabels.forEach(columnLabel -> columns.put(columnLabel, new ArrayList<>()));
		}

		for (String label : columnLabels) {
			String value =  Optional.ofNullable(rs.getString(label)).orElse("");
			columns.get(label).add(value);
		}

		return Collections.emptyList();
	}

	TableData getTableData() {
		return TableData.of(columns);
	}

	private List<String> getColumnLabels(ResultSetMetaData metaData) throws SQLException {
		int columnCount = metaData.getColumnCount();
		// skip first column, the row id
		if (columnCount == 0) {
			return Collections.emptyList();
		}
		List<String> labels = new ArrayList<>(columnCount - 1);
		// Starting at 2 skips the leading id column; with three columns, only the labels of
		// columns 2 and 3 are kept.
		for (int i = 2; i <= columnCount; i++) {
			labels.add(metaData.getColumnLabel(i));
		}
		return labels;
	}
}
