/*
 * Runs one local datastore session from the command line. It boots a Spring context with the local
 * datastore configuration and properties, starts the server, makes working copies of the folder's
 * CSV files and loads them into tables. It then waits for Enter, writes the tables back, and drops
 * them.
 */
package com.dorsadex.studio.datastore.example;

import com.dorsadex.studio.bot.model.DataStoreSettings;
import com.dorsadex.studio.datastore.DatastoreServer;
import com.dorsadex.studio.datastore.config.LocalDatastoreConfiguration;
import com.dorsadex.studio.datastore.helper.DataStoreCsvFilesUpdater;
import com.dorsadex.studio.datastore.helper.DataStoreWorkingCopyCreator;
import com.dorsadex.studio.datastore.helper.DataStoresTableCreator;

import java.io.IOException;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;

/**
 * One dev-mode bot run on the datastore folder given as the only argument.
 */
@Configuration
@Import(LocalDatastoreConfiguration.class)
@PropertySource("classpath:local-datastore.properties")
public class LocalDatastoreExample {

	public static void main(String[] args) throws IOException {
		// The folder argument is required; running with no argument throws
		// ArrayIndexOutOfBoundsException before the context starts.
		String folder = args[0];
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(LocalDatastoreExample.class)) {
			DatastoreServer server = context.getBean(DatastoreServer.class);
			DataStoresTableCreator tableCreator = context.getBean(DataStoresTableCreator.class);
			DataStoreCsvFilesUpdater filesUpdater = context.getBean(DataStoreCsvFilesUpdater.class);

			int port = server.start();
			try {
				System.out.printf("Datastore server runs on port %d: %s%n", port, server.getLocalUrl());
				// The working copies must exist before create runs, because tables are loaded only
				// from _wfs-working-copy files.
				context.getBean(DataStoreWorkingCopyCreator.class).createWorkingCopies(folder);
				tableCreator.create(folder);
				DataStoreSettings settings = new DataStoreSettings(folder);
				// init runs before any change so that update has the tables' starting state to
				// compare against.
				filesUpdater.init(settings);

				System.out.printf("The ds_ tables can now be changed over %s; press Enter to write them back%n", server.getLocalUrl());
				System.in.read();

				filesUpdater.update(settings, true);
				tableCreator.dropAllDatastoreTables();
			} finally {
				// The server's thread would otherwise keep the program alive after an error.
				server.stop();
			}
		}
	}
}
