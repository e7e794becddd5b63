/*
 * Loads the strings of the contentListItems array resource once, when the instance is built, and
 * hands them out as a list or as an array; getInstance keeps one shared instance.
 */
package com.melrifen.khmermd.viewmodel;

import android.content.Context;

import com.melrifen.khmermd.R;

import java.util.Arrays;
import java.util.List;

public class ContentViewModel {
    private static ContentViewModel instance = null;

    private Context myContext;
    private List<String> items;

    /**
     * Creates the shared instance on the first call only; later calls return that instance and do
     * not use their context.
     */
    public static ContentViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new ContentViewModel(context);
        }

        return instance;
    }

    public ContentViewModel(Context context){
        this.myContext = context;
        // Arrays.asList gives a fixed-size list backed by the resource array, so add or remove on
        // the list from getItems() throws UnsupportedOperationException.
        items = Arrays.asList(myContext.getResources().getStringArray(R.array.contentListItems));
    }

    public String[] getStringArray(){
        return items.toArray(new String[items.size()]);
    }

    public List<String> getItems() {
        return items;
    }
}
