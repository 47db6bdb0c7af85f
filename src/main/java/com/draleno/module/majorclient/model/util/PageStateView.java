/*
 * Drives a placeholder layout that shows loading, empty-data and network-error states over a page,
 * using an image view and a text view found inside the given root. showState makes the root
 * visible, then sets the text and icon for the requested state and records it. HIDE_LAYOUT hides
 * the root instead. setEmptyIcon and setEmptyText must be called before showState(NODATA) for
 * their values to show.
 */
package com.draleno.module.majorclient.model.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.majorclientSupport.R;

public class PageStateView {
    private View root;
    public enum State {
        HIDE_LAYOUT,
        NETWORK_ERROR,
        NETWORK_LOADING,
        NODATA,
        NODATA_ENABLE_CLICK
    }

    private Context context = null;
    private String emptyText = null;
    private ImageView icon;
    private TextView textView;

    /**
     * 0 means no custom icon, and NODATA then falls back to no_order_icon.
     */
    private int emptyIcon = 0;
    /**
     * Records the last state set by showState; HIDE_LAYOUT leaves it unchanged.
     */
    private State state;

    /**
     * root must contain views with the ids img_error_layout and tv_error_layout. Otherwise icon or
     * textView is null, and showState throws when it uses them.
     */
    public PageStateView(View root) {
        this.root = root;
        context = root.getContext();
        icon = (ImageView) root.findViewById(R.id.img_error_layout);
        textView = (TextView) root.findViewById(R.id.tv_error_layout);
    }

    public void setEmptyIcon(int icon) {
        emptyIcon = icon;
    }

    /**
     * The listener goes on the whole root, so a tap anywhere in the placeholder triggers it, for
     * example to reload after NETWORK_ERROR.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    public void showState(State state) {
        root.setVisibility(View.VISIBLE);
        switch (state) {
            case NODATA:
                this.state = State.NODATA;
                textView.setText(emptyText != null ? emptyText : "找不到您想要的数据");
                icon.setBackgroundResource(emptyIcon != 0 ? emptyIcon : R.drawable.no_order_icon);
                icon.setVisibility(View.VISIBLE);
                break;
            // This case keeps whatever text the text view already shows and ignores emptyIcon.
            case NODATA_ENABLE_CLICK:
                this.state = State.NODATA_ENABLE_CLICK;
                icon.setBackgroundResource(R.drawable.no_order_icon);
                icon.setVisibility(View.VISIBLE);
                break;
            case NETWORK_LOADING:
                this.state = State.NETWORK_LOADING;
                icon.setVisibility(View.GONE);
                textView.setText("加载中");
                break;
            case NETWORK_ERROR:
                this.state = State.NETWORK_ERROR;
                // The network is checked at display time to tell a failed load apart from a
                // missing connection.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    textView.setText("内容加载失败\r\n点击重新加载");
                    icon.setBackgroundResource(R.drawable.pagefailed_bg);
                } else {
                    textView.setText("没有可用的网络");
                    icon.setBackgroundResource(R.drawable.page_icon_network);
                }
                icon.setVisibility(View.VISIBLE);
                break;
            case HIDE_LAYOUT:
                root.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setEmptyText(String empty) {
        this.emptyText = empty;
    }

}
