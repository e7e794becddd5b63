/*
 * Walks through every drawer row on a single MainActivity. It checks the two tab rows, the content
 * pages (including opening one of them), the share chooser and the about page. At the end, tapping
 * row 0 must show the pager again and leave content_frame empty.
 */
package com.melrifen.khmermd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.melrifen.khmermd.fragment.ContentFragment;

import org.junit.Test;

public class DrawerTest extends AppTestCase {

    @Test
    public void eachDrawerRowDoesItsJob() {
        MainActivity main = startMain();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);

        // Rows 2 and 0 only move the pager; they start no activity, so the Intent that tap returns
        // is ignored.
        tap(main, drawer, 2);
        assertEquals(2, pager.getCurrentItem());
        tap(main, drawer, 0);
        assertEquals(0, pager.getCurrentItem());

        // Row 1 hides the pager and puts a ContentFragment into content_frame. Its second row
        // opens the page with the key "content_2", whose toolbar title reads "Back".
        tap(main, drawer, 1);
        assertEquals(View.GONE, pager.getVisibility());
        ListFragment contentPages = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(contentPages instanceof ContentFragment);
        Intent contentPage = tap(main, contentPages.getListView(), 1);
        assertEquals("content_2", contentPage.getStringExtra("key"));
        ContentActivity page = open(contentPage);
        assertTrue(page(page).contains("<h1>Favorites and history</h1>"));
        assertEquals("Back", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());

        // The share row wraps an ACTION_SEND Intent inside a chooser, so the send Intent is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = tap(main, drawer, 3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent about = tap(main, drawer, 4);
        assertEquals("App About", about.getStringExtra("key"));
        assertTrue(page(open(about)).contains("<h1>About</h1>"));

        // Row 0 removes the content fragment left by row 1 and makes the pager visible again.
        tap(main, drawer, 0);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}
