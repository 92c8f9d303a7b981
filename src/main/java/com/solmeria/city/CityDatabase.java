/*
 * Gives the app a SQLite handle on a city database file in the application's data directory. open2
 * builds the file path, openDatabase copies the bundled asset there when no file exists yet, and
 * close releases the handle only if it is open.
 */
package com.solmeria.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled meituan_cities.db asset to the app's data folder on first use, then opens it there.
 */
public class CityDatabase {

    private SQLiteDatabase   database;
    private final int        bufferSize   = 400000;

    /**
     * The field is static and overwritten by each constructor, so all instances share the data
     * directory of the last context passed in.
     */
    public static String dbDirectory;

    private Context context;

    public CityDatabase(Context context) {
        this.context = context;
        dbDirectory = context.getApplicationInfo().dataDir;
    }

    public void open2() {
        database = openDatabase(dbDirectory + "/" + "meituan_cities.db");
    }

    private SQLiteDatabase openDatabase(String databaseFilename) {
        File f = new File(databaseFilename);
        // Only a missing file triggers the copy and open. When the file already exists, the method
        // returns the current value of the database field.
        if (!f.exists()) {
            try {
                InputStream is = context.getAssets().open(
                        "meituan_cities.db");
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buffer = new byte[bufferSize];
                int count = 0;
                // Copies in chunks of up to 400000 bytes until read returns -1 at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                return SQLiteDatabase.openOrCreateDatabase(databaseFilename,
                        null);
            } catch (FileNotFoundException e)

            {
                // Copy errors are only printed, after which the method falls through to return the
                // database field.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
       return database;
    }

    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
