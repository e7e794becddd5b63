/*
 * Builds navigation drawer rows that pair each string from the navigationDrawerListItems resource
 * array with the icon at the same index in imageListItems. getView reuses a recycled row when one
 * is passed in, and otherwise inflates custom_row_drawer. Every row gets the Khmer typeface from
 * FontManagement.
 */
package com.melrifen.khmermd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrifen.khmermd.R;
import com.melrifen.utility.FontManagement;

public class NavigationDrawerListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This field is static, so every instance shares it, and each constructor call replaces it
     * with the resource array.
     */
    public static String[] navigationDrawerListItems;

    /**
     * There are five icons, indexed by row position, so the string array can have at most five
     * entries before getView goes out of bounds.
     */
    int[] imageListItems ={
            R.drawable.ic_action_view_as_list,
            R.drawable.ic_action_view_as_grid,

            R.drawable.ic_action_important,
            R.drawable.ic_action_share,
            R.drawable.ic_action_about
    };

    public NavigationDrawerListAdapter(Context context) {
        this.context = context;
        navigationDrawerListItems = context.getResources().getStringArray(R.array.navigationDrawerListItems);
    }

    @Override
    public int getCount() {
        return navigationDrawerListItems.length;
    }

    @Override
    public Object getItem(int position) {
        return navigationDrawerListItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * return a row inflated from custom_row_drawer.xml, filled with the list item
     */
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        LayoutInflater inflater = null;
        if(rowView == null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView attaches the row itself, and parent is
            // passed so the row's layout parameters still apply.
            rowView = inflater.inflate(R.layout.custom_row_drawer, parent, false);
        }

        TextView txtListItem = (TextView) rowView.findViewById(R.id.txtListItem);
        // The typeface is set on every call, so recycled rows also keep it.
        txtListItem.setTypeface(FontManagement.getKhmerTypeFace(context));
        ImageView imgListItem = (ImageView) rowView.findViewById(R.id.imgListItem);
        txtListItem.setText(navigationDrawerListItems[position]);
        imgListItem.setImageResource(imageListItems[position]);

        return rowView;
    }
}
