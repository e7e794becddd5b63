/*
 * Shows the favorite keys in a list and opens the tapped one in ContentActivity. onCreateView
 * inflates the layout and starts LoadDataTask, which reads the keys off the UI thread and then
 * builds the adapter on it. The scroll position saved in onSaveInstanceState is kept in a static
 * field and reapplied once the new adapter is set.
 */
package com.melrifen.khmermd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrifen.khmermd.ContentActivity;
import com.melrifen.khmermd.R;
import com.melrifen.khmermd.viewmodel.FavoriteViewModel;

/**
 * Lists the favorite keys, newest first. Tapping a row opens that entry again.
 */
public class FavoriteFragment extends ListFragment {

    /**
     * Static, so every instance shares it; each finished load replaces it.
     */
    private static ArrayAdapter<String> myAdapter;

    LoadDataTask loadDataTask;

    private Context myContext;

    public static FavoriteFragment getInstance(){
        return new FavoriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * Static so the position outlives the fragment instance; it is reapplied only after a load
     * finishes.
     */
    private static Parcelable mListViewScrollPos = null;
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mListViewScrollPos = this.getListView().onSaveInstanceState();
    }

    private void init(View rootView) {
        // Kept before the task starts because both the background read and the click handler use
        // it.
        myContext = getActivity();

        loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The cast holds because simple_list_item_1 rows are a single TextView, so the row
                // text is the key itself.
                String key = ((TextView) v).getText().toString();

                Intent intent = new Intent(myContext, ContentActivity.class);
                intent.putExtra("key", key);
                startActivity(intent);
            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        String[] keys;

        @Override
        protected Void doInBackground(Void... params) {

            // The favorites are read off the UI thread and stored in keys for onPostExecute.
            keys = FavoriteViewModel.getInstance(myContext).getStringArray();

            return null;
        }

        @Override
        protected void onPostExecute(Void result){

            // Runs on the UI thread, so the keys read in the background are only wrapped here.
            myAdapter = new ArrayAdapter<String>(myContext,android.R.layout.simple_list_item_1, keys);
            setListAdapter(myAdapter);
            super.onPostExecute(result);
            // Restored after setListAdapter so the list already has the rows the saved position
            // refers to.
            if(mListViewScrollPos != null){
                getListView().onRestoreInstanceState(mListViewScrollPos);
            }
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
    }
}
