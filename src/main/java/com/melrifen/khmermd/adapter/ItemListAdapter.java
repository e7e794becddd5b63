/*
 * Shows a list of strings as simple_list_item_1 rows whose text is drawn in the Khmer font loaded
 * by FontManagement.
 */
package com.melrifen.khmermd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrifen.utility.FontManagement;

import java.util.List;

/**
 * Text rows in the Khmer font, one for each item.
 */
public class ItemListAdapter extends ArrayAdapter<String> {

    public ItemListAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // The superclass inflates or reuses the row and fills in its text; the typeface is set
        // again every time because a reused row may come from anywhere.
        TextView row = (TextView) super.getView(position, rowView, parent);
        row.setTypeface(FontManagement.getKhmerTypeFace(getContext()));
        return row;
    }
}
