/*
 * Copies each datastore CSV in a folder to a sibling working-copy file and returns only the newly
 * created copies. Files that already are working copies, or whose copy already exists, are
 * skipped. Before copying anything, it checks the names of all files that are not working copies
 * and aborts the whole batch if any name is illegal.
 */
package com.dorsadex.studio.datastore.helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class LocalDataStoreWorkingCopyCreator implements DataStoreWorkingCopyCreator {

    @Override
    public List<File> createWorkingCopies(String dsLocation) {
        return createWorkingCopies(new File(dsLocation));
    }

    @Override
    public List<File> createWorkingCopies(File dsFolder) {
        Collection<File> dsFiles = new DataStoreFileFinder(dsFolder).listFiles();
        // Validation runs first, so an illegal name fails before any copy is written and the
        // folder stays unchanged.
        validateDatastoreFiles(dsFiles);

        List<File> workingCopies = new ArrayList<>();
        for (File dsFile : dsFiles) {
            Optional<File> copyFile = createWorkingCopyFile(dsFile);
            if (copyFile.isPresent()) {
                File copy = copyFile.get();
                try {
                    FileUtils.copyFile(dsFile, copy);
                    workingCopies.add(copy);
                } catch (IOException e) {
                    // Any failed copy stops the loop with an unchecked exception, and copies made
                    // earlier in the loop remain on disk.
                    throw new IllegalStateException(String.format("Unable to copy file from '%s' to '%s'", dsFile, copy));
                }
            }
        }
        return workingCopies;
    }

    private void validateDatastoreFiles(Collection<File> dsFiles) {
        List<String> illegalNames = dsFiles.stream()
                .map(File::getName)
                .filter(name -> !DataStoreNamesUtils.isWorkingCopy(name))
                .map(FilenameUtils::removeExtension)
                .filter(name -> !DataStoreNamesUtils.isValidDatastoreName(name))
                .collect(Collectors.toList());
        if (!illegalNames.isEmpty()) {
            throw new IllegalStateException(
                    String.format("There are datastore(s) with illegal names: %s%nValid datastore name must " +
                            "contain only alphanumeric, _ and space", illegalNames));
        }
    }

    private Optional<File> createWorkingCopyFile(File file) {
        if (DataStoreNamesUtils.isWorkingCopy(file)) {
            return Optional.empty();
        }

        File copyFile = new File(file.getParent(), DataStoreNamesUtils.toWorkingCopyFileName(file));
        // An existing copy is never overwritten. For example, orders.csv is skipped when
        // orders_wfs-working-copy.csv is present, so any edits in that working copy survive.
        return copyFile.exists() ? Optional.empty() : Optional.of(copyFile);
    }
}
