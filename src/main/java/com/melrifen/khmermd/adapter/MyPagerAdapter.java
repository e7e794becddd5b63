/*
 * Feeds a three-page pager with the home, history and favorite fragments, each titled by the entry
 * of tabs at the same position. The fragments are created once, with the adapter, and getItem
 * returns those same instances.
 */
package com.melrifen.khmermd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrifen.khmermd.fragment.FavoriteFragment;
import com.melrifen.khmermd.fragment.HistoryFragment;
import com.melrifen.khmermd.fragment.HomeFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {
    Fragment[] fragments = {
            HomeFragment.getInstance(),
            HistoryFragment.getInstance(),
            FavoriteFragment.getInstance()
    };

    String[] tabs = {
            "\u179c\u1785\u1793\u17b6\u1793\u17bb\u1780\u17d2\u179a\u1798",
            "\u1796\u17b6\u1780\u17d2\u1799\u1796\u17b8\u1798\u17bb\u1793",
            "\u1796\u17b6\u1780\u17d2\u1799\u179f\u17c6\u178e\u1796\u17d2\u179c"
    };

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
        // rebuilds its pages instead of keeping the current ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
