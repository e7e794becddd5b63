/*
 * Provides static helpers for three kinds of storage. Text files in the app's private files folder
 * are read and written as UTF-8. The bundled database asset is copied into the app's database
 * folder. Strings are read from and written to the default SharedPreferences. Both the file read
 * and the database copy go through the private copy method, which closes the streams it is given.
 */
package com.melrifen.utility;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files in the app's files folder, the bundled database and the default preferences.
 */
public class StorageManagement {

    /**
     * A file that does not exist yet reads as "", so the view models start empty.
     */
    public static String ReadTextFile(String fileName, Context context) throws IOException {
        if (!new File(context.getFilesDir(), fileName).exists()) {
            return "";
        }

        ByteArrayOutputStream text = new ByteArrayOutputStream();
        copy(context.openFileInput(fileName), text);
        // Decoded as UTF-8 to match how WriteTextFile encodes it.
        return text.toString("UTF-8");
    }

    public static void WriteTextFile(String fileName, String text, Context context) throws IOException {
        // MODE_PRIVATE without MODE_APPEND replaces the whole file, so each write stores the
        // complete text.
        OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static boolean IsDatabaseExist(String databaseName, Context context) {
        return context.getDatabasePath(databaseName).exists();
    }

    /**
     * Copies assets/databaseName to the app's database folder.
     */
    public static void CopyDatabase(String databaseName, Context context) throws IOException {
        File database = context.getDatabasePath(databaseName);
        // The databases folder may not exist before any database has been opened; without mkdirs,
        // FileOutputStream would fail there.
        database.getParentFile().mkdirs();
        // Replaces any file already at that path with the asset's bytes.
        copy(context.getAssets().open(databaseName), new FileOutputStream(database));
    }

    public static String ReadFromPreferences(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void SaveToPreferences(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which stops the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            // copy closes both streams, even when reading or writing throws, so callers pass it
            // streams they no longer need.
            in.close();
            out.close();
        }
    }
}
