/*
 * Wires the annotated fields and click handler of ModifyLoginPasswordActivity by hand. onCreate
 * makes this instance's notifier current while the base onCreate runs, then restores the previous
 * notifier and sets the layout. Every setContentView overload calls notifyViewChanged, which
 * reaches onViewChanged; that method looks up the two password fields and attaches the submit
 * click. Callers start this subclass through IntentBuilder, because only this class performs the
 * binding.
 */
package com.draleno.module.majorclient.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draleno.module.majorclient.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of ModifyLoginPasswordActivity: binds the two password fields and the
 * submit button once the layout is set.
 */
public final class ModifyLoginPasswordActivity_ extends ModifyLoginPasswordActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static ModifyLoginPasswordActivity_.IntentBuilder intent(Context context) {
        return new ModifyLoginPasswordActivity_.IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered while this instance's notifier is current, so it attaches to
        // that notifier; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap is undone, and the overridden setContentView fires the
        // notifier, so the fields are bound as soon as this call returns.
        setContentView(R.layout.activity_modify_login_password);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * The cast is unchecked, so if an id names a view of another type, the ClassCastException
     * surfaces where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields take whatever the lookup returns, while the submit button alone is
        // null-checked before its listener is set.
        oldPasswordEdit = (EditText) hasViews.internalFindViewById(R.id.etEnterLoginPassword);
        newPasswordEdit = (EditText) hasViews.internalFindViewById(R.id.etEnterNewPassword);
        View submit = hasViews.internalFindViewById(R.id.btnFinish);
        if (submit != null) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }
            });
        }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<ModifyLoginPasswordActivity_.IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ModifyLoginPasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
