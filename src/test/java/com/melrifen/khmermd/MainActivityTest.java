/*
 * Checks what MainActivity shows when it starts: three tabs with non-empty titles that match the
 * tab strip, and five drawer rows, the first being "Dictionary". It then prints the toolbar title,
 * the tab titles, the drawer rows and the dictionary rows, so a person can read them; none of the
 * printed values are checked.
 */
package com.melrifen.khmermd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsThreeTitledTabsAndFiveDrawerRows() {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // With the middle tab selected, the tab strip's previous, current and next title views
        // show tabs 0, 1 and 2 in order, so child i can be compared with title i.
        pager.setCurrentItem(1, false);
        idle();

        PagerAdapter tabs = pager.getAdapter();
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        assertEquals(3, tabs.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(tabs.getPageTitle(i), ((TextView) strip.getChildAt(i)).getText().toString());
            assertNotEquals("", tabs.getPageTitle(i));
        }

        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        assertEquals(5, drawer.getAdapter().getCount());
        assertEquals("Dictionary", drawer.getAdapter().getItem(0));

        System.out.println("Title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Tabs: " + tabs.getPageTitle(0) + " | " + tabs.getPageTitle(1) + " | " + tabs.getPageTitle(2));
        System.out.println("Drawer: " + rows(drawer));
        System.out.println("Dictionary: " + rows(tab(main, 0)));
    }
}
