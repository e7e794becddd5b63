/*
 * Checks the dictionary tab and ItemViewModel against the bundled database. It checks the key
 * list, that tapping a key records history and opens the entry, and that row lookups work by key
 * and by id. It also checks that opening the view model copies the bundled database on first use
 * and replaces an installed copy with an older version number.
 */
package com.melrifen.khmermd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.melrifen.khmermd.model.Item;
import com.melrifen.khmermd.viewmodel.HistoryViewModel;
import com.melrifen.khmermd.viewmodel.ItemViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class DictionaryTest extends AppTestCase {

    @Test
    public void tappingAKeyOpensItsEntryAndAddsItToHistory() {
        MainActivity main = startMain();
        ListView list = tab(main, 0);
        // The bundled keys are expected in alphabetical order, ignoring case.
        assertEquals(Arrays.asList("Abdomen", "asthma", "blood", "Cough", "Diabetes", "fever", "Headache"),
                rows(list));

        // Row 3 is "Cough"; the tap starts ContentActivity with that key and puts it at the front
        // of history.
        Intent entry = tap(main, list, 3);
        assertEquals(ContentActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("Cough", entry.getStringExtra("key"));
        assertEquals("Cough", new HistoryViewModel(main).getItemByIndex(0));

        String page = page(open(entry));
        assertTrue(page.contains("Cough"));
        assertTrue(page.contains("ក្អក"));
        // With no font preference saved, the entry uses the 20px/16px step.
        assertTrue(page.contains(".key{font-size:20px;} .value{font-size:16px;}"));
    }

    @Test
    public void itemViewModelCopiesTheDatabaseAndFindsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Each test starts with no database installed, so this open is the one that copies it.
        assertFalse(context.getDatabasePath("db.sqlite").exists());

        ItemViewModel items = new ItemViewModel(context);
        items.open();
        assertTrue(context.getDatabasePath("db.sqlite").exists());

        assertEquals("គ្រុនក្តៅ", items.getByKey("fever").get(0).getValue());
        // An unknown key returns an empty list, not null.
        assertTrue(items.getByKey("Influenza").isEmpty());
        Item cough = items.getById(3).get(0);
        assertEquals(3, cough.getId());
        assertEquals("ក្អក", cough.getValue());
        items.close();
    }

    @Test
    public void anOlderInstalledDatabaseIsReplacedByTheBundledOne() {
        Context context = RuntimeEnvironment.getApplication();
        String path = context.getDatabasePath("db.sqlite").getPath();
        ItemViewModel items = new ItemViewModel(context);
        items.open();
        items.close();
        // Changes a value directly in the installed file and marks it as version 5. The next open
        // must bring back the bundled value and version 6.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("UPDATE tbldic SET value = 'old' WHERE key = 'fever'");
        old.setVersion(5);
        old.close();

        items.open();
        assertEquals("គ្រុនក្តៅ", items.getByKey("fever").get(0).getValue());
        items.close();
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(6, copy.getVersion());
        copy.close();
    }
}
