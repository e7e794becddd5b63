/*
 * Lists the content entries from ContentViewModel in a ListFragment and opens ContentActivity for
 * a tapped row. Row n sends the key "content_(n+1)", which ContentActivity loads as the static
 * page www/(n+1).html; for example position 0 sends "content_1" and shows www/1.html. onCreateView
 * starts LoadDataTask, whose onPostExecute runs on the UI thread, sets the adapter and then
 * restores any saved scroll position. onActivityCreated adds the click listener once the list view
 * exists.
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

import com.melrifen.khmermd.ContentActivity;
import com.melrifen.khmermd.R;
import com.melrifen.khmermd.adapter.ItemListAdapter;
import com.melrifen.khmermd.viewmodel.ContentViewModel;

public class ContentFragment extends ListFragment {

    /**
     * This adapter is static, so all instances share it; each completed load replaces it.
     */
    private static ItemListAdapter myAdapter;

    LoadDataTask loadDataTask;

    private Context myContext;

    public static ContentFragment getInstance(){
        return new ContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is the same one HistoryFragment uses, so it has to contain the list view that
        // ListFragment needs.
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * The scroll state is static, so it outlives this fragment and is applied to whichever
     * instance loads next.
     */
    private static Parcelable mListViewScrollPos = null;
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
            mListViewScrollPos = this.getListView().onSaveInstanceState();
    }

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

                Intent intent = new Intent(myContext, ContentActivity.class);
                // Positions count from 0 and page numbers from 1, so the key is position + 1.
                intent.putExtra("key", "content_" + (position+1));
                startActivity(intent);
            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        String[] keys;

        @Override
        protected Void doInBackground(Void... params) {

            // The background step does nothing, because the items are read in onPostExecute on the
            // UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void result){

            myAdapter = new ItemListAdapter(myContext,
                    ContentViewModel.getInstance(myContext).getItems());
            setListAdapter(myAdapter);
            super.onPostExecute(result);
            // The scroll position is restored only after setListAdapter, so the list has rows to
            // scroll to.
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
