/*
 * Stores the whole list as one JSON array string under KEY, in private SharedPreferences. Every
 * read parses it afresh, and every save rewrites the full array.
 */
package com.draleno.module.wangyixiaomi.ui.history;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The help centre's search keywords, newest first and each once, kept on the phone. */
public class SearchHistory {

    private static final String KEY = "search_history_keywords";

    private final SharedPreferences prefs;

    public SearchHistory(Context context) {
        prefs = context.getSharedPreferences("wangyixiaomi_search_history", Context.MODE_PRIVATE);
    }

    public List<String> getKeywords() {
        List<String> keywords = new ArrayList<String>();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (Exception e) {
            // An unreadable stored value gives an empty list, not an exception, and drops any
            // items already read.
            keywords.clear();
        }
        return keywords;
    }

    /** Puts keyword first, dropping its earlier place. */
    public void saveKeyword(String keyword) {
        List<String> keywords = getKeywords();
        // remove drops the first equal entry; since each keyword is kept once, that is its only
        // copy. For example, [b, a, c] with a saved becomes [a, b, c]. The list has no size limit.
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // apply writes in the background; a getKeywords right after still sees the new list.
        prefs.edit().putString(KEY, new JSONArray(keywords).toString()).apply();
    }

    public void clearKeywords() {
        // Removes the key, so the next read falls back to "[]".
        prefs.edit().remove(KEY).apply();
    }
}
