/*
 * Shows the dictionary's full key list as the first tab and opens an entry when a row is tapped.
 * onCreateView starts a background task that opens ItemViewModel, reads the keys and closes it
 * again. When the task finishes, it builds the Khmer-font adapter on the UI thread.
 * onActivityCreated attaches the click handler, which records the key in history, saves history
 * and starts ContentActivity with the key as the "key" extra. The list's scroll state is kept in a
 * static field, so it survives a rebuilt page.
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
import android.widget.TextView;

import com.melrifen.khmermd.ContentActivity;
import com.melrifen.khmermd.R;
import com.melrifen.khmermd.adapter.ItemListAdapter;
import com.melrifen.khmermd.viewmodel.HistoryViewModel;
import com.melrifen.khmermd.viewmodel.ItemViewModel;

import java.util.List;

/**
 * Lists every key of the dictionary. Tapping a row adds the key to history and opens its entry.
 */
public class HomeFragment extends ListFragment {

    /**
     * Static, so it is shared by every instance and replaced on each load.
     */
    private static ItemListAdapter myAdapter;

    LoadDataTask loadDataTask;

    private Context myContext;

    public static HomeFragment getInstance(){
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * Static, so every instance uses the same position; onPostExecute applies it once the adapter
     * is set.
     */
    private static Parcelable mListViewScrollPos = null;
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mListViewScrollPos = this.getListView().onSaveInstanceState();
    }

    /**
     * Runs from onCreateView, so the keys are loaded again each time the pager creates this page's
     * view.
     */
    private void init(View rootView) {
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

                // Each row is a TextView, and its text is the exact key that is saved to history
                // and sent to ContentActivity.
                String key = ((TextView) v).getText().toString();

                HistoryViewModel history = HistoryViewModel.getInstance(myContext);
                history.addItem(key);
                // Saved at once, so a HistoryViewModel built later, such as a new instance in a
                // test, sees the key.
                history.persist();

                Intent intent = new Intent(myContext, ContentActivity.class);
                intent.putExtra("key", key);
                startActivity(intent);
            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        List<String> keys;

        @Override
        protected Void doInBackground(Void... params) {

            // The view model is opened and closed inside this call, so no database connection is
            // held after the list is loaded.
            ItemViewModel ivm = new ItemViewModel(myContext);
            ivm.open();
            keys = ivm.getKeyList();
            ivm.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result){

            // Runs on the UI thread after the read; the scroll state is restored only after
            // setListAdapter, once the rows exist.
            myAdapter = new ItemListAdapter(myContext, keys);
            setListAdapter(myAdapter);
            super.onPostExecute(result);
            if(mListViewScrollPos != null){
                getListView().onRestoreInstanceState(mListViewScrollPos);
            }
        }
    }
}
