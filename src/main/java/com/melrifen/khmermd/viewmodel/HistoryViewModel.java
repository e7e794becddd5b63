/*
 * Keeps a most-recent-first history of strings, capped at 50 entries: it is loaded from
 * history.json through StorageManagement and Gson when the instance is built, and written back as
 * a JSON array only by persist(). addItem and removeItemByIndex change the in-memory list only, so
 * callers must call persist() to keep changes. getInstance shares one instance.
 */
package com.melrifen.khmermd.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrifen.utility.StorageManagement;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class HistoryViewModel {

    //region Variable

    private static HistoryViewModel instance = null;

    private String fileName = "history.json";
    private Context myContext = null;

    private List<String> items;

    //endregion

    //region Contructor

    public HistoryViewModel(Context context){
        myContext = context;

        try {
                String json = StorageManagement.ReadTextFile(fileName, myContext);
                Gson gson = new Gson();
                Type list = new TypeToken<LinkedList<String>>(){}.getType();
                // Text read here is parsed as a JSON array of strings into a LinkedList.
                this.items = gson.fromJson(json, list);

                // Gson can return null rather than a list for stored text with no JSON value, so
                // an empty list is used then.
                if(this.items == null){
                    this.items = new LinkedList<String>();
                }
        }
        catch (IOException ex){

        }
    }

    //endregion

    //region Property

    public static HistoryViewModel getInstance(Context context){
        if (instance == null){
            // Only the first call's context is used; later calls return the existing instance.
            instance = new HistoryViewModel(context);
        }

        return instance;
    }

    //endregion

    //region Method

    public void addItem(String item){
        this.items.add(0,item);

        // Keep at most 50 entries, newest first
        if (this.items.size()>50){
            // Because new entries go to index 0, index 50 holds the oldest entry once the size
            // reaches 51; removing it brings the size back to 50.
            this.items.remove(50);
        }
    }

    public void removeItemByIndex(int id){
        // Throws IndexOutOfBoundsException when id is outside 0 to getCount() - 1.
        this.items.remove(id);
    }

    public int getCount(){
        return items.size();
    }

    public String getItemByIndex(int id){
        return this.items.get(id);
    }

    public String[] getStringArray(){
        return this.items.toArray(new String[this.items.size()]);
    }

    public void persist(){
        Gson gson = new Gson();
        String json = gson.toJson(items);

        try{
            // An IOException from the write is caught here and not reported to the caller.
            StorageManagement.WriteTextFile(fileName, json, myContext);
        }
        catch(IOException ex){

        }
    }

    //endregion
}
