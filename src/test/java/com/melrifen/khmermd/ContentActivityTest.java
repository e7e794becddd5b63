/*
 * Checks ContentActivity's favorite star, its font size buttons and its parent activity. It also
 * checks how HistoryViewModel and FavoriteViewModel store, order and reload keys. Entries are
 * opened with a "key" extra in the same way the list screens do. Font sizes are checked through
 * the CSS text in the loaded page.
 */
package com.melrifen.khmermd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.melrifen.khmermd.viewmodel.FavoriteViewModel;
import com.melrifen.khmermd.viewmodel.HistoryViewModel;
import com.melrifen.utility.StorageManagement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContentActivityTest extends AppTestCase {

    private static ContentActivity openEntry(String key) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("key", key));
    }

    /**
     * Returns the drawable resource the star button was last given, which shows whether the entry
     * is a favorite.
     */
    private static int star(ContentActivity content) {
        ImageButton star = (ImageButton) content.findViewById(R.id.image_button_add_favorite);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starFontButtonsAndBack() {
        Context context = RuntimeEnvironment.getApplication();
        ContentActivity content = openEntry("blood");
        // A key that has never been starred shows the empty star.
        assertEquals(R.drawable.ic_action_not_important_dark, star(content));

        // The first tap adds the key to favorites and fills in the star; the second tap removes
        // it. A new FavoriteViewModel is built each time so the check reads what was saved.
        content.findViewById(R.id.image_button_add_favorite).performClick();
        assertTrue(new FavoriteViewModel(context).checkIsExisted("blood"));
        assertEquals(R.drawable.ic_action_important_dark, star(content));
        content.findViewById(R.id.image_button_add_favorite).performClick();
        assertFalse(new FavoriteViewModel(context).checkIsExisted("blood"));

        // Without a saved preference, the page starts at the 20px/16px step (as DictionaryTest
        // shows), so one step larger gives 22px/18px. Opening another entry with the same size
        // shows that the step was saved.
        content.findViewById(R.id.button_larger).performClick();
        assertTrue(page(content).contains(".key{font-size:22px;} .value{font-size:18px;}"));
        assertTrue(page(openEntry("fever")).contains(".key{font-size:22px;} .value{font-size:18px;}"));

        assertEquals(MainActivity.class.getName(),
                content.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void fontStepStaysInRange() {
        Context context = RuntimeEnvironment.getApplication();
        // With the step saved as "0", the smaller button cannot be clicked, and a click still
        // leaves the smallest sizes, 18px/14px, and the saved "0". Across the steps the test sees,
        // the key size is 18 + 2 × step and the value size is 14 + 2 × step.
        StorageManagement.SaveToPreferences(context, "pref_font_size", "0");
        ContentActivity content = openEntry("Cough");
        assertFalse(content.findViewById(R.id.button_smaller).isClickable());
        content.findViewById(R.id.button_smaller).performClick();
        assertTrue(page(content).contains(".key{font-size:18px;} .value{font-size:14px;}"));
        assertEquals("0", StorageManagement.ReadFromPreferences(context, "pref_font_size", ""));

        // A saved step of "9" shows the 20px/16px sizes and is rewritten as "1".
        StorageManagement.SaveToPreferences(context, "pref_font_size", "9");
        assertTrue(page(openEntry("Cough")).contains(".key{font-size:20px;} .value{font-size:16px;}"));
        assertEquals("1", StorageManagement.ReadFromPreferences(context, "pref_font_size", ""));
    }

    @Test
    public void historyKeepsTheNewestFiftyAndViewModelsReadBackWhatTheyPersist() {
        Context context = RuntimeEnvironment.getApplication();
        HistoryViewModel history = new HistoryViewModel(context);
        FavoriteViewModel favorites = new FavoriteViewModel(context);
        assertEquals(0, history.getCount());
        assertEquals(0, favorites.getCount());

        // Adding 51 keys leaves 50. key51 comes first and key2 last, so the oldest key, key1, is
        // the one dropped.
        for (int i = 1; i <= 51; i++) {
            history.addItem("key" + i);
        }
        assertEquals(50, history.getCount());
        assertEquals("key51", history.getItemByIndex(0));
        assertEquals("key2", history.getItemByIndex(49));
        history.persist();
        // A new instance reads back what persist wrote, in the same order.
        assertArrayEquals(history.getStringArray(), new HistoryViewModel(context).getStringArray());

        favorites.addItem("blood");
        favorites.addItem("Cough");
        favorites.persist();
        // Favorites are also returned newest first, so "Cough", added last, comes before "blood".
        assertArrayEquals(new String[] { "Cough", "blood" }, new FavoriteViewModel(context).getStringArray());
    }
}
