/*
 * Keeps favourite strings in memory: they are loaded from favorite.json through StorageManagement
 * and Gson when the instance is built, and written back as a JSON array only by persist(). addItem
 * and the remove methods change the in-memory list only, so callers must call persist() to keep
 * those changes. getInstance shares one instance.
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

public class FavoriteViewModel {
    private static FavoriteViewModel instance = null;

    private String fileName = "favorite.json";
    private Context myContext = null;

    private List<String> items;

    public static FavoriteViewModel getInstance(Context context){
        if (instance == null){
            instance = new FavoriteViewModel(context);
        }

        return instance;
    }

    public FavoriteViewModel(Context context){
        myContext = context;

        try {
                // Text read here is parsed as a JSON array of strings into a LinkedList.
                String json = StorageManagement.ReadTextFile(fileName, myContext);
                Gson gson = new Gson();
                Type list = new TypeToken<LinkedList<String>>(){}.getType();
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

    public void addItem(String item){
        // Inserts at index 0, so the newest favourite comes first; duplicates are not checked
        // here, and checkIsExisted exists for that.
        this.items.add(0,item);
    }

    public void removeItemByIndex(int id){
        // An int argument selects List.remove(int), which throws IndexOutOfBoundsException when id
        // is out of range.
        this.items.remove(id);
    }

    public void removeItemByKey(String key){
        // A String argument selects List.remove(Object), which removes the first equal entry and
        // does nothing if none matches.
        this.items.remove(key);
    }

    public boolean checkIsExisted(String key){
        boolean result = false;

        // indexOf compares with equals and returns -1 when the key is absent.
        if (this.items.indexOf(key) > -1){
            result = true;
        }

        return result;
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
}
