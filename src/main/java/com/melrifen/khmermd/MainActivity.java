/*
 * Sets up the main screen: a toolbar whose title uses the Khmer font, a ViewPager of three tabs,
 * and a left drawer list. Each drawer row calls selectDrawerItem, which either moves the pager,
 * swaps the pager for a fragment in content_frame, or starts another activity. The pager and
 * content_frame take turns being visible, so rows that show tabs first remove any fragment left in
 * content_frame. The pager adapter is kept in a field so onResume can refresh every tab when the
 * user comes back from an entry.
 */
package com.melrifen.khmermd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrifen.khmermd.adapter.MyPagerAdapter;
import com.melrifen.khmermd.adapter.NavigationDrawerListAdapter;
import com.melrifen.khmermd.fragment.ContentFragment;
import com.melrifen.utility.FontManagement;

/**
 * The start: the three tabs in a ViewPager, and a drawer whose rows switch tabs, show the content
 * pages, share the app and open the about page.
 */
public class MainActivity extends ActionBarActivity {
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ViewPager pager;
	private MyPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar's built-in title is hidden so that only the custom TextView, which can carry
		// the Khmer typeface, shows the app name.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		title.setTypeface(FontManagement.getKhmerTypeFace(this));
		title.setText(R.string.app_name);

		pager = (ViewPager) findViewById(R.id.pager);
		// Kept in a field because onResume calls notifyDataSetChanged on it.
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The same app_name string serves as both the open and the close accessibility
		// description.
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(drawerToggle);
		// Must run after the toggle is attached so the toolbar icon matches whether the drawer
		// starts open or closed.
		drawerToggle.syncState();

		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new NavigationDrawerListAdapter(this));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectDrawerItem(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pages are rebuilt, so their lists read history and favorites again.
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Rows by position: 0 Dictionary tab, 1 content pages, 2 Favorites tab, 3 share, 4 about.
	 */
	private void selectDrawerItem(int position) {
		// The pager is hidden rather than removed, and replace drops whatever fragment
		// content_frame held before.
		if (position == 1) {
			pager.setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, ContentFragment.getInstance()).commit();
		}
		else if (position == 3) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
			startActivity(Intent.createChooser(share, getString(R.string.app_name)));
		}
		else if (position == 4) {
			Intent intent = new Intent(this, ContentActivity.class);
			intent.putExtra("key", "App About");
			startActivity(intent);
		}
		else {
			// Rows 0 and 2 land here; for example, row 2 removes the content fragment, shows the
			// pager again and selects tab 2.
			Fragment contentPages = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			if (contentPages != null) {
				getSupportFragmentManager().beginTransaction().remove(contentPages).commit();
			}
			pager.setVisibility(View.VISIBLE);
			pager.setCurrentItem(position == 0 ? 0 : 2);
		}

		// Runs after every row, including share and about, so the drawer is closed when the user
		// returns.
		drawerLayout.closeDrawer(drawerList);
	}
}
