/*
 * Builds its own layout in code: a row with a single-line input and an OK button, above a result
 * list that starts hidden. Typed text goes to the listener together with the visibility the submit
 * button should take, and the caller fills the list through setAdapter. Tapping a result hides the
 * list, shows the button and hands the item over; the button calls submit. The quiet flag lets
 * setInputText change the text without reporting it.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draleno.module.rpc.response.ehuodiapi.PartyAddress2;

/**
 * An address search box: the typed text goes to the listener (onSearchText), the results show in
 * a list under the box, a picked result goes to the listener (onSearch) and the submit button
 * calls submit().
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(PartyAddress2 address);

        void onSearchText(String text, int submitVisibility);

        void submit();
    }

    private final EditText input;
    private final Button submitButton;
    private final ListView resultList;
    private SearchViewListener listener;
    /**
     * True only during a silent setInputText; while it is set, the text watcher returns early.
     */
    private boolean quiet;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setSingleLine(true);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        submitButton = new Button(context);
        submitButton.setText(android.R.string.ok);
        bar.addView(submitButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultList = new ListView(context);
        resultList.setVisibility(GONE);
        addView(resultList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the list is not toggled either, so its visibility stays as it
                // was last set.
                if (quiet || listener == null) {
                    return;
                }
                // Non-empty text shows the list and asks for the button to be hidden. Clearing the
                // box hides the list and asks for the button to be visible.
                boolean typing = s.length() > 0;
                resultList.setVisibility(typing ? VISIBLE : GONE);
                // The view does not apply this visibility itself; the listener decides what to do
                // with it.
                listener.onSearchText(s.toString(), typing ? GONE : VISIBLE);
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                resultList.setVisibility(GONE);
                submitButton.setVisibility(VISIBLE);
                if (listener != null) {
                    // Items that are not PartyAddress2 are reported as null, so the adapter's
                    // items decide what the listener receives.
                    listener.onSearch(item instanceof PartyAddress2 ? (PartyAddress2) item : null);
                }
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.submit();
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        resultList.setAdapter(adapter);
    }

    public void setHitInput(String hint) {
        input.setHint(hint);
    }

    public String getInput() {
        return input.getText().toString();
    }

    /** Puts text in the box; with search the listener is told as if it was typed. */
    public void setInputText(String text, boolean search, int submitVisibility) {
        // setText fires the watcher synchronously, so the watcher sees the flag set here. The flag
        // is reset straight after, so later typing is reported again.
        quiet = !search;
        input.setText(text);
        input.setSelection(input.getText().length());
        quiet = false;
        // This runs after setText, so this visibility overrides anything the listener did to the
        // button in onSearchText.
        setSubmitIsVisible(submitVisibility);
    }

    public void setSubmitIsVisible(int visibility) {
        submitButton.setVisibility(visibility);
    }
}
