/*
 * Decides after each bot run whether to sync datastore tables back to CSV files. init records a
 * snapshot of the ds_-prefixed tables, and writes the SUCCESS default into the settings when no
 * strategy is set. update then acts according to the strategy: it compares the snapshot with the
 * current tables, writes added and changed tables, and deletes the files of removed ones. init
 * must run before update, because update reads the strategy and the snapshot that init set.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.DatastoreTableInfo;
import com.dorsadex.studio.bot.model.SaveDataStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LocalDataStoreCsvFilesUpdater implements DataStoreCsvFilesUpdater {

    private static final SaveDataStrategy DEFAULT_SAVE_DATA_STRATEGY = SaveDataStrategy.SUCCESS;

    private final DataStoreTableDao tableDao;
    /**
     * Cleared on every init. It stays empty under NEVER, and update never reads it in that case.
     */
    private final List<DatastoreTableInfo> tablesSnapshot = new ArrayList<>();

    public LocalDataStoreCsvFilesUpdater(DataStoreTableDao tableDao) {
        this.tableDao = tableDao;
    }

    @Override
    public void init(DataStoreSettings settings) {
        tablesSnapshot.clear();

        if (settings.getSaveDataStrategy() == null) {
            settings.setSaveDataStrategy(DEFAULT_SAVE_DATA_STRATEGY);
        }

        if (settings.getSaveDataStrategy() != SaveDataStrategy.NEVER) {
            tablesSnapshot.addAll(getDatastoresTables());
        }
    }

    @Override
    public void update(DataStoreSettings settings, boolean success) {
        // Switching on a null strategy would throw NullPointerException; init prevents this by
        // filling in the default.
        switch (settings.getSaveDataStrategy()) {
            case ALWAYS:
                updateDatastoreFiles(settings);
                break;

            case SUCCESS:
                if (success) {
                    updateDatastoreFiles(settings);
                }
                break;

            case NEVER:
            default:
                break;
        }
    }

    private List<DatastoreTableInfo> getDatastoresTables() {
        return tableDao.getAllTablesInfo().stream()
                .filter(table -> DataStoreNamesUtils.isDatastoreTable(table.getTableName()))
                .collect(Collectors.toList());
    }

    private void updateDatastoreFiles(DataStoreSettings settings) {
        File dsFolder = new File(settings.getLocation());

        DataStoreCsvFilesHandler csvFiles = new DataStoreCsvFilesHandler(tableDao, dsFolder);
        // The current tables are read fresh here, so the diff covers everything the run changed
        // since init.
        DataStoreTablesMatcher tables = new DataStoreTablesMatcher(this.tablesSnapshot, getDatastoresTables());

        csvFiles.create(tables.addedTables());
        csvFiles.create(tables.changedTables());

        csvFiles.delete(tables.deletedTables());
    }
}
