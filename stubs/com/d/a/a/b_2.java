/*
 * Stand-in for an unidentified view-state (loading placeholder) helper library that
 * MinicarHomeActivity uses (its names come obfuscated, as com.d.a.a; no served library matches
 * them). b_2.a(activity).a(ids).a() covers the views with those ids until b() is called once the
 * data has come; here covering means hiding them. Only the members MinicarHomeActivity calls.
 */
package com.d.a.a;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<View> views = new ArrayList<>();

    private b_2() {
    }

    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    /** Shows the covered views again. */
    public void b() {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        private final Activity activity;
        private int[] ids = new int[0];

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder a(int[] ids) {
            this.ids = ids;
            return this;
        }

        /** Covers the views and returns the helper that uncovers them. */
        public b_2 a() {
            b_2 helper = new b_2();
            for (int id : ids) {
                View view = activity.findViewById(id);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                    helper.views.add(view);
                }
            }
            return helper;
        }
    }
}
