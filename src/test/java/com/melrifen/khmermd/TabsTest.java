/*
 * Checks that the History and Favorites tabs list keys added while MainActivity is running, newest
 * first. The keys only appear after the activity leaves and comes back, which runs the refresh in
 * onResume. Tapping the first row must then open that entry.
 */
package com.melrifen.khmermd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melrifen.khmermd.viewmodel.FavoriteViewModel;
import com.melrifen.khmermd.viewmodel.HistoryViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class TabsTest extends AppTestCase {

    /** Leaves MainActivity for an entry and comes back, then taps the tab's first row. */
    private static void assertTabListsAndReopens(ActivityController<MainActivity> controller, int tab) {
        // Runs the same lifecycle calls as returning from another activity, which ends in onResume
        // and refreshes the pages.
        controller.pause().stop().restart().start().resume();
        idle();
        ListView list = tab(controller.get(), tab);
        assertEquals(Arrays.asList("Cough", "blood"), rows(list));
        Intent entry = tap(controller.get(), list, 0);
        assertEquals(ContentActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("Cough", entry.getStringExtra("key"));
    }

    @Test
    public void historyTabListsLookupsNewestFirst() {
        // Tab 1 is next to the starting tab, so the pager has already created and loaded it when
        // setup finishes. The keys added afterwards can only appear after the reload.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        HistoryViewModel history = HistoryViewModel.getInstance(controller.get());
        history.addItem("blood");
        history.addItem("Cough");
        assertTabListsAndReopens(controller, 1);
    }

    @Test
    public void favoritesTabListsFavoritesNewestFirst() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 2 is not next to tab 0, so it is opened first to make it load while it is still
        // empty. That way, only the reload on resume can show "Cough" and "blood".
        tab(controller.get(), 2);
        FavoriteViewModel favorites = FavoriteViewModel.getInstance(controller.get());
        favorites.addItem("blood");
        favorites.addItem("Cough");
        assertTabListsAndReopens(controller, 2);
    }
}
