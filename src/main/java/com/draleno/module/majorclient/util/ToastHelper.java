/*
 * Shows a centred custom toast whose icon scales up from nothing, after which its text fades in.
 * The layout is inflated on every call, and the icon animation starts right after show(). The text
 * fade runs only from the scale animation's end callback, so the two animations play one after the
 * other. Any exception, such as one from views missing in the layout, is swallowed silently.
 */
package com.draleno.module.majorclient.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.majorclient.R;

public class ToastHelper {


    public static void showImageToast(Activity activity, String showText, int lenghtTime) {
        try {
            View imageToast = LayoutInflater.from(activity).inflate(R.layout.toast_image_show, null);
            final TextView tvText = (TextView) imageToast.findViewById(R.id.tvShowText);
            ImageView imgIcon = (ImageView) imageToast.findViewById(R.id.imgIcon);
            tvText.setText(showText);
            Toast toast = new Toast(activity);
            toast.setView(imageToast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // lenghtTime is passed straight to Toast.setDuration, which expects Toast.LENGTH_SHORT
            // or Toast.LENGTH_LONG.
            toast.setDuration(lenghtTime);
            toast.show();
            // Scales both axes from 0 to 1 about the view's own centre (pivots at 0.5 relative to
            // itself) over 300 ms.
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Makes the text visible, then fades its alpha from 0 to 1 over 1000 ms.
                    // tvText is final so that this anonymous listener can reach it.
                    tvText.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvText, "alpha", 0.0f, 1.0f);
                    objectAnimator.setDuration(1000);
                    objectAnimator.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imgIcon.startAnimation(animation);
        } catch (Exception e) {
        }
    }
}
