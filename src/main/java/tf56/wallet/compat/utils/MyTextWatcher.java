/*
 * Adapts TextWatcher so one callback can serve several input fields, told apart by the tag given
 * at construction.
 */
package tf56.wallet.compat.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化时把输入框的标记和新内容交给回调。
 */
public class MyTextWatcher implements TextWatcher {

    private String tag;
    private MyTextWatcherCallback callback;

    public MyTextWatcher(String tag, MyTextWatcherCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires once per change with the whole current text; the other two hooks do nothing, and a
        // null callback makes the watcher a no-op.
        if (callback != null) {
            callback.onTextChanged(tag, s.toString());
        }
    }

    public interface MyTextWatcherCallback {
        void onTextChanged(String tag, String value);
    }
}
