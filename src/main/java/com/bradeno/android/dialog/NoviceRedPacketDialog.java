/*
 * Shows an image dialog that opens a web page when the image is tapped, provided a target url was
 * given. The four-argument constructor inflates the layout and wires the image and exit button. It
 * then uses the inner Builder to create a second instance of this class through the
 * single-argument constructor, and that second instance holds the inflated view. The second
 * instance is kept in the dialog field, and it is the one that showDialog displays and the exit
 * button dismisses.
 */
package com.bradeno.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.common.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;

public class NoviceRedPacketDialog extends Dialog {
    Context context;
    /**
     * Holds the instance that is actually displayed. Only the Builder constructor assigns it, so
     * it stays null until a Builder is created for this instance.
     */
    NoviceRedPacketDialog dialog;
    String url;
    ImageLoadingListener imageListener;
    private View contentView;
    private ImageView redPacketImage, exitButton;
    private String imageUrl;
    private DisplayImageOptions imageOptions;

    public NoviceRedPacketDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public NoviceRedPacketDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public NoviceRedPacketDialog(Context context, String url, String imageUrl, ImageLoadingListener listener) {
        super(context);
        this.context = context;
        this.url = url;
        this.imageUrl = imageUrl;
        // Shows the placeholder drawable while the image loads, and keeps the loaded image in the
        // memory and disk caches so later showings can reuse it.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tandefalut)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        imageListener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.noviceredpacket, null);
        initViews(contentView);
        // Runs after initViews, which is early enough because the exit listener reads the dialog
        // field only when clicked. Passing setCancelable(false) means the back key and outside
        // taps do not cancel the shown dialog.
        dialog = new Builder(context).setCancelable(false).setView(contentView, true).build();
    }

    public NoviceRedPacketDialog(Context context) {
        super(context, R.style.redDialog);
        // Window features must be requested before any content is set, and build() sets the
        // content only later, which keeps that order.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * Ninety percent of the screen width, truncated, so a 1080-pixel-wide screen gives 972. Field
     * initializers run after super(), so getContext() already works here.
     */
    int dialogWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);

    private void initViews(View view) {
        exitButton = (ImageView) view.findViewById(R.id.novicered_exit);
        redPacketImage = (ImageView) view.findViewById(R.id.img_novicered);
        // Without a target url the image gets no click listener and tapping it does nothing.
        if (!TextUtils.isEmpty(url)) {
            redPacketImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogManager.reportEvent(context, "A010700");
                    String url = NoviceRedPacketDialog.this.url;
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageDisplayActivity.class);
                    intent.putExtra("webViewType", H5Url.currencyUrl);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });
        }
        // With an empty imageUrl no load starts, so the listener passed to the constructor is not
        // called.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, redPacketImage, imageOptions, imageListener);
        }
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the Builder-created instance, not the one this is called on. This requires the
     * four-argument constructor, the only one that sets the dialog field.
     */
    public void showDialog() {
        dialog.show();

    }

    // Creates the separate dialog instance that is actually shown and stores it in the outer dialog field.
    public class Builder {

        private Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
            // Replaces the outer dialog field as soon as a Builder exists, so setCancelable and
            // build act on the new instance.
            dialog = new NoviceRedPacketDialog(context);
        }

        public Builder setView(View view, boolean isCloseGone) {
            this.view = view;
            this.view.setMinimumWidth(-1);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Call setView first, because the stored view becomes the content here. The view fills the
         * window, and the window is pinned to the top of the screen.
         */
        public NoviceRedPacketDialog build() {
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setGravity(Gravity.TOP);
            return dialog;
        }

    }

}
