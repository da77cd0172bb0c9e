/*
 * Stores small app settings on the device. A lazily built shared instance writes booleans to one
 * preferences file. Name, gender and first-run each go to their own file named by a constant
 * below. The watched-video list is stored as JSON in the default preferences. Setters write
 * asynchronously, except the boolean store, and getters return fixed defaults when nothing was
 * saved.
 */
package com.fendavia.childpro.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPrefs {

    /**
     * Built on the first getInstance call and reused afterwards, so later contexts passed in are
     * ignored.
     */
    private static SharedPrefs sharedPrefs = null;
    /**
     * The "SharedPrefs" file, read and written only by saveData and getData.
     */
    private SharedPreferences sharedPreferences;
    /**
     * This constant is a key inside the default preferences, while the other three are used as
     * file names.
     */
    private static  String sharedPrefs_watchedVideos = "sharedPrefs_watchedVideos";
    private static  String sharedPrefs_Gender = "sharedPrefs_Gender";
    private static  String sharedPrefs_USERNAME = "sharedPrefs_USERNAME";
    private static  String sharedPrefs_appFirstrum = "sharedPrefs_appFirstrum";

    public static SharedPrefs getInstance(Context context) {
        if (sharedPrefs == null){
            sharedPrefs = new SharedPrefs(context);
        }
        return sharedPrefs;
    }
    /**
     * Public, so callers can also build separate instances; all of them open the same file.
     */
    public SharedPrefs(Context context) {
        this.sharedPreferences = context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
    }
    /**
     * commit writes synchronously, unlike the apply calls used by the other setters.
     */
    public void saveData(String key, Boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Returns false both for keys never saved and when no preferences object is present.
     */
    public boolean getData(String key){
        if (sharedPreferences != null){
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Any exception while writing is printed and swallowed, so the caller is never told that
     * saving failed.
     */
    public void saveUserName(Context context,String userName){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefs_USERNAME, Context.MODE_PRIVATE).edit();
            editor.putString("name", userName);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getUserName(Context context){
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefs_USERNAME, Context.MODE_PRIVATE);
        // Returns an empty string if no name was ever saved.
        return prefs.getString("name", "");
    }

    public void setappFisrtTimeRun(Context context,Boolean isAppFisrtTimeRun){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefs_appFirstrum, Context.MODE_PRIVATE).edit();
            editor.putBoolean("firstrun", isAppFisrtTimeRun);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean getappFisrtTimeRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefs_appFirstrum, Context.MODE_PRIVATE);
        // Defaults to true, so the first launch reads true until false is saved.
        return prefs.getBoolean("firstrun", true);

    }

    /**
     * Replaces the whole stored list; e.g. ["a","b"] is saved as the JSON text ["a","b"].
     */
    public void saveArrayList(Context context,ArrayList<String> list){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(sharedPrefs_watchedVideos, json);
        editor.apply();
    }

    public ArrayList<String> getArrayList(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // The "[]" default makes a never-saved list come back empty rather than null.
        String json = prefs.getString(sharedPrefs_watchedVideos,"[]");
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return gson.fromJson(json, type);
    }


    public void saveUserGender(Context context,String gender){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefs_Gender, Context.MODE_PRIVATE).edit();
            editor.putString("gender", gender);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getUserGender(Context context){
        SharedPreferences prefs = context.getSharedPreferences(sharedPrefs_Gender, Context.MODE_PRIVATE);
        // Returns an empty string if no gender was ever saved.
        return prefs.getString("gender", "");
    }

}
