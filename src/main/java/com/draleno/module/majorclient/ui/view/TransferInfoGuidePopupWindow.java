/*
 * Shows a transparent, non-focusable popup with a guide text and a cancel image, placed on screen
 * relative to an anchor view. Both constructors inflate the content and then measure it once.
 * Every show method subtracts the stored measured width and height, so it can line up the popup's
 * bottom or right edge with the anchor.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.R;

public class TransferInfoGuidePopupWindow extends PopupWindow {
    private int popupWidth, popupHeight;
    private Context context;
    private View contentView;
    private TextView contentText;
    private ImageView cancelButton;

    public TransferInfoGuidePopupWindow(Context context, String content) {
        super(context);
        this.context = context;
        initContent(context,content);
        // Must follow initContent because measuring needs contentView, and every show method
        // relies on the size stored by measurePopup.
        measurePopup();
    }

    public TransferInfoGuidePopupWindow(Context context, String content, int width, int height) {
        // Starts with no content view. initContent installs one, and measurePopup then resets
        // width and height to WRAP_CONTENT, so the width and height passed here do not last.
        super(null, width, height, false);
        this.context = context;
        initContent(context, content);
        measurePopup();
    }

    private void measurePopup() {
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        this.setOutsideTouchable(false);
        // Measured with no size limit to get the natural size that the show methods use for
        // placement.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

    }

    private void initContent(Context mContext, String content) {
        contentView = View.inflate(mContext, R.layout.transfer_info_guide, null);
        cancelButton=(ImageView) contentView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new TransferInfoGuideCancelClickListener(this));
        contentText= (TextView) contentView.findViewById(R.id.tvInfoContent);
        contentText.setText(content);
        setContentView(contentView);
    }

    public void showAbove(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Puts the popup's bottom edge at the anchor's top and centres it on the anchor's left
        // edge: an anchor at (200, 500) with a 160x80 popup gives (120, 420).
        this.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight);
    }

    /**
     * @param view 层依附
     * @param gravity 相对于父控件的位置
     * @param offx x轴偏移量
     * @param offy y轴偏移量
     */
    public void showAtGravity(View view, int gravity, int offx, int offy) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] + offx;
        int y = location[1] - offy;
        // offy is subtracted from the anchor's y, so a positive offy moves the popup up. Any
        // gravity other than the three cases below shows nothing.
        switch (gravity) {
            case Gravity.LEFT:
                // The left edge sits at the anchor's left plus offx, and the bottom edge sits at
                // the anchor's top minus offy.
                showAtLocation(view, Gravity.NO_GRAVITY, x, y - popupHeight);
                break;
            case Gravity.RIGHT:
                // Right-aligns the popup 12dp inside the anchor's right edge. Its y is offy minus
                // 180dp rather than anything taken from the anchor's screen position.
                showAtLocation(view, Gravity.NO_GRAVITY, x + view.getWidth() - popupWidth - ScreenUtils.dpToPx(context,12f), offy - ScreenUtils.dpToPx(context,180f));
                break;
            case Gravity.NO_GRAVITY:
                // Centres the popup horizontally over the anchor, with its bottom 8dp above the
                // shifted anchor top.
                showAtLocation(view, Gravity.NO_GRAVITY, x + view.getWidth() / 2 - popupWidth / 2, y - popupHeight - ScreenUtils.dpToPx(context, 8f));
                break;

        }
    }
}
