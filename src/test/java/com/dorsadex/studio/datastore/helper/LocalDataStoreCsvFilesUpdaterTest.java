/*
 * Exercises writing datastore tables back to their working-copy CSV files. The updater's init
 * takes a snapshot of the tables, the bot changes them over SQL, and update then writes changed
 * and new tables to disk and deletes the files of dropped ones, as the save strategy and the run's
 * outcome allow.
 */
package com.dorsadex.studio.datastore.helper;

import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.model.ColumnType;
import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.bot.model.SaveDataStrategy;
import com.dorsadex.studio.datastore.LocalDatastoreTestBase;
import com.dorsadex.studio.datastore.dao.JdbcDataStoreTableDao;

import java.io.File;
import java.io.IOException;

import static java.util.Collections.singletonMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LocalDataStoreCsvFilesUpdaterTest extends LocalDatastoreTestBase {

    private DataStoresTableCreator tableCreator;
    private DataStoreCsvFilesUpdater updater;
    private DataStoreSettings settings;
    private File people;

    @BeforeEach
    void loadPeople() throws IOException {
        tableCreator = context.getBean(DataStoresTableCreator.class);
        updater = context.getBean(DataStoreCsvFilesUpdater.class);
        settings = new DataStoreSettings(folder.getPath());
        // Each test starts with a people working copy of one row. Its CRLF line ends match what
        // the default CSV format writes.
        people = write("people_wfs-working-copy.csv", "age,name\r\n30,Ann\r\n");
    }

    @Test
    void writesBackChangedAddedAndDeletedTables() throws IOException {
        File cities = write("cities_wfs-working-copy.csv", "city\r\nOslo\r\n");
        // towns is loaded but its table is never changed, so its file must not be rewritten.
        File untouched = write("towns_wfs-working-copy.csv", "town\r\nBergen\r\n");
        tableCreator.create(folder.getPath());
        updater.init(settings);

        bot().update("UPDATE ds_people SET age = '31'");
        ((JdbcDataStoreTableDao) context.getBean(DataStoreTableDao.class))
                .createDatastore("countries", singletonMap("country", ColumnType.TEXT));
        bot().execute("DROP TABLE ds_cities");
        // Editing this file after init shows that update leaves the files of unchanged tables
        // alone.
        write(untouched.getName(), "town\r\nEdited meanwhile\r\n");
        updater.update(settings, true);

        assertEquals("age,name\r\n31,Ann\r\n", read(people));
        // A table created after init gets a new file that holds only its header line.
        assertEquals("country\r\n", read(new File(folder, "countries_wfs-working-copy.csv")));
        // The file of a table dropped after init is deleted.
        assertFalse(cities.exists());
        assertEquals("town\r\nEdited meanwhile\r\n", read(untouched));
    }

    @Test
    void writesBackOnlyAsTheStrategyAllows() throws IOException {
        tableCreator.create(folder.getPath());

        // SUCCESS with a failed run, and NEVER with a successful one, both leave the file at 30.
        runBot(SaveDataStrategy.SUCCESS, false, "40");
        runBot(SaveDataStrategy.NEVER, true, "50");
        assertEquals("age,name\r\n30,Ann\r\n", read(people));

        // ALWAYS writes back even after a failed run.
        runBot(SaveDataStrategy.ALWAYS, false, "60");
        assertEquals("age,name\r\n60,Ann\r\n", read(people));
    }

    @Test
    void valueWithCommaQuoteAndLineBreakSurvivesWriteBackAndReload() {
        // A value with a comma, embedded quotes and a line break checks that the writer and reader
        // round-trip it through the file.
        String value = "a, \"b\"\nc";
        tableCreator.create(folder.getPath());
        updater.init(settings);
        bot().update("UPDATE ds_people SET name = ?", value);
        updater.update(settings, true);

        // Dropping and re-creating the tables reloads ds_people from the rewritten file.
        tableCreator.dropAllDatastoreTables();
        tableCreator.create(folder.getPath());

        assertEquals(value, bot().queryForObject("SELECT name FROM ds_people", String.class));
    }

    private void runBot(SaveDataStrategy strategy, boolean success, String age) {
        settings.setSaveDataStrategy(strategy);
        // init runs again before each change, so each update compares against the state just
        // before its own run.
        updater.init(settings);
        bot().update("UPDATE ds_people SET age = ?", age);
        updater.update(settings, success);
    }
}
