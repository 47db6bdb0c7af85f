/*
 * A title bar layout: the constructor inflates a fixed layout into itself, looks up its child
 * views, then applies XML attributes for back visibility, title, right text, right text color and
 * right image. Clicking the back view calls the registered BackPressedCallBack if one is set, and
 * otherwise finishes the activity reached from the view's context. Clicking the right text
 * forwards to the registered RightTextClickListener, if any. Both callbacks are read at click
 * time, so they can be set or replaced after construction.
 */
package com.draleno.module.locationAndMap.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.locationAndMap.R2;

public class TopTitleView extends RelativeLayout {

    private TextView titleText;
    private TextView rightText;
    private View backText;
    private ImageView rightImage;
    private int textColor;
    private TopTitleView.BackPressedCallBack backPressedCallBack;
    private TopTitleView.RightTextClickListener rightTextClickListener;
    /**
     * A registered callback replaces finishing entirely; without one, an Activity context is
     * finished directly, while a ContextWrapper is unwrapped one level and its base context
     * finished as an Activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if(TopTitleView.this.backPressedCallBack != null) {
                TopTitleView.this.backPressedCallBack.onBackPressed();
            } else {
                Context context = view.getContext();
                if(context instanceof Activity) {
                    ((Activity)context).finish();
                } else if(context instanceof ContextWrapper) {
                    ((Activity)((ContextWrapper)context).getBaseContext()).finish();
                }
            }

        }
    };
    /**
     * Does nothing while no listener is registered.
     */
    private OnClickListener rightTextClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (rightTextClickListener != null) {
                rightTextClickListener.onRightTextClick();
            }
        }
    };

    public TopTitleView(Context context) {
        this(context, null);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children to this view, which
        // initViews needs before its findViewById lookups can find anything.
        LayoutInflater.from(context).inflate(R2.Layout.view_top_title_bar, this, true);
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.Styleable.TopTitleView);
        // The back view is shown unless the attribute turns it off.
        setBackVisible(typedArray.getBoolean(R2.Styleable.TopTitleView_enableBack, true));
        setTitle(typedArray.getString(R2.Styleable.TopTitleView_titleName));
        setRightText(typedArray.getString(R2.Styleable.TopTitleView_rightText));
        // -1 is the default when the attribute is absent, and setRightTextColor skips it, leaving
        // the color from the layout.
        setRightTextColor(typedArray.getInteger(R2.Styleable.TopTitleView_rightTextColor, -1));
        setRightImage(typedArray.getString(R2.Styleable.TopTitleView_rightImg));
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    private void initViews() {
        this.titleText = (TextView)this.findViewById(R2.Id.view_title_text);
        this.rightText = (TextView)this.findViewById(R2.Id.view_right_text);
        this.rightText.setOnClickListener(this.rightTextClick);
        this.rightImage = (ImageView) this.findViewById(R2.Id.view_right_img);
        this.backText = this.findViewById(R2.Id.view_title_back_text);
        this.backText.setOnClickListener(this.backClickListener);
    }

    private void setRightTextColor(int color) {
        if (color != -1) {
            this.rightText.setTextColor(color);
        }
    }

    public void setBackVisible(Boolean visible) {
        // A null Boolean throws on unboxing.
        this.backText.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setOnBackPressedCallBack(TopTitleView.BackPressedCallBack callBack) {
        this.backPressedCallBack = callBack;
    }

    public void setOnRightTextClick(TopTitleView.RightTextClickListener listener) {
        this.rightTextClickListener = listener;
    }

    /**
     * Resolves the name to a drawable in the app's own package at run time; getIdentifier returns
     * 0 for an unknown name, and then the image is left as it was. An empty or null name also
     * changes nothing, so this can show an image but never hide one.
     */
    public void setRightImage(String image) {
        if (!TextUtils.isEmpty(image)) {
            int identifier = getResources().getIdentifier(image, "drawable", this.getContext().getPackageName());
            if (identifier > 0) {
                this.rightImage.setVisibility(VISIBLE);
                this.rightImage.setImageResource(identifier);
            }
        }

    }

    /**
     * Same rule as setRightImage: empty or null text leaves the view unchanged rather than hiding
     * it.
     */
    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.rightText.setVisibility(VISIBLE);
            this.rightText.setText(text);
        }
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    /** The right text, for popups anchored under it. */
    public TextView getRightTextView() {
        return rightText;
    }

    /** The name the order screens give the right-text listener. */
    public interface OnRightTextClickListener extends RightTextClickListener {
    }

    public interface RightTextClickListener {
        void onRightTextClick();
    }

    public interface BackPressedCallBack {
        void onBackPressed();
    }
}
