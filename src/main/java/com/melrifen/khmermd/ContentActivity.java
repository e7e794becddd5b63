/*
 * Shows one entry in a WebView by filling an HTML asset template with the entry's key, its value
 * and a font-size style, and lets the user mark the entry as a favorite and step the text size.
 * The "key" intent extra picks the source: a "content_N" key loads the static page www/N.html,
 * "App About" loads www/0.html, and any other key is looked up through ItemViewModel and shown in
 * www/index.html. The font step index is read from preferences in getFontStyle, changed and saved
 * by setFontSmaller and setFontLarger, and each change reloads the page. onCreate must set the
 * toolbar, context, WebView, buttons and viewModel before loadContent runs.
 */
package com.melrifen.khmermd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrifen.khmermd.model.Item;
import com.melrifen.khmermd.viewmodel.FavoriteViewModel;
import com.melrifen.khmermd.viewmodel.ItemViewModel;
import com.melrifen.utility.FontManagement;
import com.melrifen.utility.StorageManagement;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ContentActivity extends ActionBarActivity {
	private Toolbar toolbar;
	private String key;
	private WebView myWebView;
	private Context myContext;

	/**
	 * Preference key under which the font step index is stored as a string.
	 */
	private final String PREF_FONT_SIZE = "pref_font_size";
	/**
	 * Index into fontSizes, so valid values are 0 to 4 once onCreate has added the five steps.
	 */
	private int pref_font_size = 1;

	/**
	 * Each entry is {key px, value px}; for example index 1 gives 20px key text and 16px value
	 * text.
	 */
	ArrayList<int[]> fontSizes = new ArrayList<int[]>();

	/**
	 * Text of the looked-up item, put in place of the value placeholder; it stays empty for static
	 * pages.
	 */
	private String value;
	private ItemViewModel ivm;

	/**
	 * UI
	 */
	private Button btnSmaller, btnLarger;
	private ImageButton btnAddFavorite;

    private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);

        // loadContent calls indexOf on this key, so the extra is assumed to be present.
        key = getIntent().getStringExtra("key");

		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar so the action bar shows the key, and the
        // layout's own title view is hidden.
        toolbar.setTitle(key);
		setSupportActionBar(toolbar);
		toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);

		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // The list index is the step number, so the buttons' limits are 0 and fontSizes.size() -
        // 1.
        fontSizes.add(0, new int[] { 18, 14 });
		fontSizes.add(1, new int[] { 20, 16 });
		fontSizes.add(2, new int[] { 22, 18 });
		fontSizes.add(3, new int[] { 24, 20 });
		fontSizes.add(4, new int[] { 26, 22 });

        // The application context is used for assets, preferences, typefaces and drawables.
        myContext = getApplicationContext();
        myWebView = (WebView) findViewById(R.id.webview);

		btnAddFavorite = (ImageButton) findViewById(R.id.image_button_add_favorite);
		btnAddFavorite.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});

		// Font size resize buttons
		btnSmaller = (Button) findViewById(R.id.button_smaller);
		btnSmaller.setTypeface(FontManagement.getKhmerTypeFace(myContext));
		btnSmaller.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFontSmaller();
			}
		});

		btnLarger = (Button) findViewById(R.id.button_larger);
		btnLarger.setTypeface(FontManagement.getKhmerTypeFace(myContext));
		btnLarger.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFontLarger();
			}
		});

		// viewModel has to be assigned before loadContent, because loadContent ends in
		// syncFavoriteState, which reads it.
		viewModel = FavoriteViewModel.getInstance(this);
		loadContent();

		myContext = getApplicationContext();
		myWebView = (WebView) findViewById(R.id.webview);
		loadContent();


        // Create an ad.
        mAdView = (AdView) findViewById(R.id.adView);

        // The request registers three test devices and is then built and loaded into the banner.
        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("F06830FD5B318C4C8F2D4ED36E4BDD80")
                                .addTestDevice("C9981285ED2286ED6B18853B2D3B5B10")
                                .addTestDevice("ABCC032631DDDE22B896841A007C1EBA")
                                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed(){
		goBack();
	}

	public void goBack(){
		// Back goes through up navigation to the parent activity declared for this screen, not
		// through the default finish.
		Intent upIntent = getSupportParentActivityIntent();
		NavUtils.navigateUpTo(this, upIntent);
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		return super.getSupportParentActivityIntent();
	}

	public void loadContent() {

		int contentId = 0;
		boolean isStatic = true;

		value = "";

		// For example "content_3" gives substring(8) = "3", so contentId 3 and www/3.html; a
		// suffix that is not a number makes parseInt throw NumberFormatException.
		if(key.indexOf("content_") == 0) {
			contentId = Integer.parseInt(key.substring(8));
			toolbar.setTitle("Back");
		}
		else if(!key.equals("App About")){

			// Only the first match from getByKey is used; get(0) throws if the result is empty,
			// and contentId is taken from that item.
			ivm = new ItemViewModel(myContext);
			ivm.open();
			Item item = ivm.getByKey(key).get(0);
			value = item.getValue();
			ivm.close();
			contentId = item.getId();

			isStatic = false;
		}

		myWebView.getSettings().setBuiltInZoomControls(true);

		String htmlFile;

		// Static page
		if(isStatic){
			// For example contentId 3 gives "www/3.html", and "App About" keeps contentId 0,
			// giving "www/0.html".
			htmlFile = "www/" + contentId + ".html";
		}
		else {
			htmlFile = "www/index.html";
		}

		// load html file
		String htmlContent = "";
		// The asset is read one byte at a time and decoded with the platform default charset. On
		// any exception the failure is logged and htmlContent stays empty.
		try (InputStream is = myContext.getAssets().open(htmlFile)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int i = is.read();

			while (i != -1) {
				baos.write(i);
				i = is.read();
			}

			htmlContent = baos.toString();

		} catch (Exception e) {
			Log.v("Content Load Error", htmlFile + " can't be read: " + e);
		}

		// replace fontsize
		htmlContent = htmlContent.replace("/*fontsize*/", getFontStyle());

		// replace key
		htmlContent = htmlContent.replace("<!--key-->", key);

		// replace value
		htmlContent = htmlContent.replace("<!--value-->", value);

		// Relative links in the HTML resolve against assets/www/ because of this base URL.
		myWebView.loadDataWithBaseURL("file:///android_asset/www/", htmlContent, "text/html", "UTF-8", "about:blank");

		// get favorite status
		syncFavoriteState();
		buttonResizeSyncState();
	}



	//region Favorite

	FavoriteViewModel viewModel;

	/**
	 * Membership is checked first, so the same tap adds or removes the key; persist saves the
	 * change before the icon is refreshed.
	 */
	private void toggleFavorite() {
		boolean isExisted = viewModel.checkIsExisted(key);
		if(isExisted) {
			viewModel.removeItemByKey(key);
		}
		else {
			viewModel.addItem(key);
		}
		viewModel.persist();

		syncFavoriteState();
	}

	//endregion

	//region Resize font size

	private String getFontStyle() {


		// The saved step is stored as a string with default "1", and Integer.valueOf throws on
		// text that is not a number.
		pref_font_size = Integer.valueOf(StorageManagement.ReadFromPreferences(myContext, PREF_FONT_SIZE, "1"));

		// A stored value out of range, such as "7", is reset to 0 and then raised by setFontLarger
		// to 1, which is saved and reloads the page; this call then continues with step 1.
		if(pref_font_size < 0 || pref_font_size > fontSizes.size() - 1) {
			pref_font_size = 0;
			setFontLarger();
		}

		// For example step 2 gives ".key{font-size:22px;} .value{font-size:18px;}".
		String pattern = ".key{font-size:%spx;} .value{font-size:%spx;}";
		return String.format(pattern, fontSizes.get(pref_font_size)[0] ,fontSizes.get(pref_font_size)[1]);
	}

	private void setFontSmaller() {
		// Stops at step 0; the new step is saved before loadContent, because getFontStyle reads it
		// back from preferences.
		if(pref_font_size > 0) {
			pref_font_size -= 1;
			buttonResizeSyncState();
			StorageManagement.SaveToPreferences(myContext, PREF_FONT_SIZE, pref_font_size + "");
			loadContent();
		}
	}

	private void setFontLarger() {
		if(pref_font_size < fontSizes.size() - 1) {
			pref_font_size += 1;
			buttonResizeSyncState();

			// These clickable states follow the same limits as buttonResizeSyncState: smaller is
			// off at 0 and larger is off at the last step.
			if(pref_font_size == 0)
				btnSmaller.setClickable(false);
			else
				btnSmaller.setClickable(true);

			if(pref_font_size == fontSizes.size() - 1)
				btnLarger.setClickable(false);
			else
				btnLarger.setClickable(true);

			StorageManagement.SaveToPreferences(myContext, PREF_FONT_SIZE, pref_font_size + "");
			loadContent();
		}
	}

	/**
	 * At step 0 the smaller button is greyed and not clickable, and at the last step (4) the
	 * larger one is; otherwise both use the accent circle.
	 */
	private void buttonResizeSyncState() {
		if(pref_font_size == 0) {
			btnSmaller.setClickable(false);
			btnSmaller.setBackgroundResource(R.drawable.circle_grey);

		}
		else {
			btnSmaller.setClickable(true);
			btnSmaller.setBackgroundResource(R.drawable.circle_accent);
		}

		if(pref_font_size == fontSizes.size() - 1) {
			btnLarger.setClickable(false);
			btnLarger.setBackgroundResource(R.drawable.circle_grey);
		}
		else {
			btnLarger.setClickable(true);
			btnLarger.setBackgroundResource(R.drawable.circle_accent);
		}
	}

	//endregion

	private void syncFavoriteState() {
		// The star icon shows whether the current key is in the favorites kept by viewModel.
		boolean isFavorite = viewModel.checkIsExisted(key);

		if(isFavorite)
			btnAddFavorite.setImageDrawable( myContext.getResources().getDrawable(R.drawable.ic_action_important_dark));
		else
			btnAddFavorite.setImageDrawable( myContext.getResources().getDrawable(R.drawable.ic_action_not_important_dark));
	}
}
