/*
 * Serves as the shared base for the Robolectric tests. Before each test it makes AsyncTask work
 * run inline and clears the cached view model singletons. Its static helpers start MainActivity,
 * switch tabs, read list rows, tap a row and return the Intent it started, open a ContentActivity,
 * and read the HTML its WebView loaded. Each helper that changes the UI drains the main looper, so
 * queued work such as AsyncTask results and fragment commits has finished before a test checks
 * anything.
 */
package com.melrifen.khmermd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.melrifen.khmermd.viewmodel.FavoriteViewModel;
import com.melrifen.khmermd.viewmodel.HistoryViewModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's AsyncTasks at once, gives each test new view models, and reads what screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void setUpApp() throws Exception {
        // doInBackground now runs on the calling thread, but onPostExecute is still posted to the
        // main looper, which is why idle() follows each UI step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Class<?> viewModel : new Class<?>[] { HistoryViewModel.class, FavoriteViewModel.class }) {
            // The private static "instance" field is set to null through reflection, so
            // getInstance builds a new view model in each test instead of reusing the last test's
            // state.
            Field instance = viewModel.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static ListView tab(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
        // Finds the page by the "android:switcher:<pager id>:<position>" tag that the support
        // FragmentPagerAdapter gives its pages.
        return ((ListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)).getListView();
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Taps a row as a person would and returns the activity that it started. */
    static Intent tap(Activity activity, ListView list, int position) {
        // A real row view is built from the adapter because click handlers cast it to TextView and
        // read its text; here position is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // Takes the next Intent that the activity started, or null if the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ContentActivity open(Intent intent) {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        idle();
        return content;
    }

    static String page(ContentActivity content) {
        // Returns the HTML last passed to loadDataWithBaseURL on the entry's WebView.
        return shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }
}
