/*
 * Gives read access to a dictionary table in a SQLite file bundled with the app. DbHelper copies
 * the bundled file into place when none exists, and open() swaps in a fresh copy when the
 * installed file's stored version differs from DATABASE_VERSION. Callers must call open() before
 * any query and close() afterwards. The queries bind their arguments as parameters and turn rows
 * into Item objects or lists and arrays of distinct keys.
 */
package com.melrifen.khmermd.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melrifen.khmermd.model.Item;
import com.melrifen.utility.StorageManagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemViewModel {
    //region Variable

    //Core Setting
    private static final int DATABASE_VERSION = 6;
    private static final Boolean IS_ALWAYS_OVERWRITE = false;

    //Database Setting
    private static final String DATABASE_NAME = "db.sqlite";
    private static final String DATABASE_TABLE = "tbldic";

    //Column
    public static final String ROW_ID = "_id";
    public static final String ROW_KEY = "key";
    public static final String ROW_VALUE = "value";


    /**
     * Set by open() and used by every query; queries before open() have no database to run
     * against.
     */
    private SQLiteDatabase myDatabase;
    private final Context myContext;
    /**
     * Created anew on each open() attempt, including the retry.
     */
    private DbHelper myHelper;
    /**
     * True only while the single retry inside open() runs, so a second failure is thrown instead
     * of recursing again.
     */
    private boolean isRetrying;

    //endregion

    //region Constructor

    public ItemViewModel(Context context) {
        this.myContext = context;
    }

    //endregion

    //region Method

    public void open() {

        try {
            myHelper = new DbHelper(myContext);
            myDatabase = myHelper.getWritableDatabase();
            // isOutdated is set by onUpgrade or onDowngrade during the getWritableDatabase call
            // above, when the file's stored version is not DATABASE_VERSION.
            if (myHelper.isOutdated) {
                // The old copy is replaced only after the helper has closed it, and the reopen
                // stores the version in the new copy.
                myHelper.close();
                myContext.deleteDatabase(DATABASE_NAME);
                myHelper.copyDatabase();
                myDatabase = myHelper.getWritableDatabase();
            }
        }
        catch (Exception ex) {
            Log.v("Error: (Here) ", String.valueOf(ex.getMessage()));
            // Close and retry opening once; a second failure goes to the caller
            if (myHelper != null) myHelper.close();
            // On the retry the exception reaches the caller; the finally below clears the flag, so
            // the next open() call again gets one retry.
            if (isRetrying) throw ex;
            isRetrying = true;
            try {
                open();
            } finally {
                isRetrying = false;
            }
        }
    }

    public void close() {
        // Must follow open(), since myHelper is only assigned there.
        myHelper.close();
    }

    public ArrayList<Item> getByKey(String key) {
        ArrayList<Item> entryList = new ArrayList<Item>();
        String[] selectionArgs = { key };
        // Columns are read by position, so this relies on the table's column order being id, key,
        // value; every row whose key matches exactly is returned.
        Cursor results = myDatabase.rawQuery("SELECT * FROM " + DATABASE_TABLE + " WHERE " + ROW_KEY + " = ?", selectionArgs);

        while (results.moveToNext()) {
            Item item = new Item();
            item.setId(results.getInt(0));
            item.setKey(results.getString(1));
            item.setValue(results.getString(2));

            entryList.add(item);
        }

        results.close();

        return entryList;
    }

    public ArrayList<Item> getById(int id) {
        ArrayList<Item> entryList = new ArrayList<Item>();
        // The id is bound as text, and SQLite converts it when comparing with the id column.
        String[] selectionArgs = { id + "" };
        Cursor results = myDatabase.rawQuery("SELECT * FROM " + DATABASE_TABLE + " WHERE " + ROW_ID + " = ?" , selectionArgs);

        while (results.moveToNext()) {
            Item item = new Item();
            item.setId(results.getInt(0));
            item.setKey( results.getString( 1 ) );
            item.setValue( results.getString( 2 ) );

            entryList.add(item);
        }

        results.close();

        return entryList;
    }

    public List<String> getKeyList(){
        // Keys come out once each, in ascending order that ignores ASCII letter case, so "apple",
        // "Banana", "cherry" sort in that order.
        String select = "SELECT DISTINCT " + ROW_KEY + " FROM " + DATABASE_TABLE + " ORDER BY " + ROW_KEY + " COLLATE NOCASE ASC";
        Cursor results = myDatabase.rawQuery(select, null);
        List<String> entryList = new ArrayList<String>();
        while (results.moveToNext()) {
            entryList.add(results.getString(0));
        }

        results.close();
        return entryList;
    }

    public String[] getKeyArray(){
        String select = "SELECT DISTINCT " + ROW_KEY + " FROM " + DATABASE_TABLE + " ORDER BY " + ROW_KEY + " COLLATE NOCASE ASC";
        Cursor results = myDatabase.rawQuery(select, null);

        // The array is sized from the cursor's row count before iterating, so it holds exactly one
        // slot per distinct key.
        String[] entryList = new String[results.getCount()];
        int i = 0;
        while (results.moveToNext()) {
                entryList[i] = results.getString(0);
                i++;
        }
        results.close();
        return entryList;
    }
    //endregion

    //region Inner Class
    private static class DbHelper extends SQLiteOpenHelper {
        private final Context dbContext;
        /**
         * Read by open() after getWritableDatabase to decide whether to replace the file.
         */
        private boolean isOutdated;

        public DbHelper(Context context) {
            // Passing DATABASE_VERSION here means that raising or lowering it makes the next
            // open() replace the installed file with the bundled copy.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            dbContext = context;
            this.close();
            // Copying in the constructor puts the bundled file in place before the first
            // getWritableDatabase call opens it.
            copyDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                // Only marks the file; the replacement itself happens in open(), after the helper
                // has closed it.
                Log.v("Database Upgrade", "Database version higer than old." + newVersion + ">" + oldVersion);
                // The file is still open here, so open() replaces it with the bundled one.
                isOutdated = true;
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion < oldVersion) {
                Log.v("Database Upgrade", "Database version lower than old." + newVersion + "<" + oldVersion);
                isOutdated = true;
            }
        }

        // Copies the bundled database only when it is not already present
        public void copyDatabase() {
                // Called both by the constructor and by open() after the old file is deleted.
                if (StorageManagement.IsDatabaseExist(DATABASE_NAME,dbContext)==false) {
                    try {
                        StorageManagement.CopyDatabase(DATABASE_NAME,dbContext);
                        Log.v("Database Copy", "Database is being copy already!");
                    }
                    catch(IOException e){
                        // The IOException is logged and not rethrown, so the caller carries on.
                        Log.v("Database Copy Error", "Database can't be copy");
                    }
                }

        }
    }

    //endregion
}
