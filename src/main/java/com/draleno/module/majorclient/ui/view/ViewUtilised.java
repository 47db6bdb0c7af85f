/*
 * Draws an 11-marker scale, numbered 0 to 10, whose markers are added and positioned only once the
 * inner layout has its width. The same one-shot layout pass records each marker's x offset in
 * positions, which getRatio exposes. Every marker gets a click listener that reports its index
 * through slidingListener and highlights markers up to it via setIndex.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.R;

public class ViewUtilised extends LinearLayout {
    private View rootView;
    /**
     * Tick x offsets within utilisedLayout for indexes 0 to 10; they stay zero until the first
     * layout pass.
     */
    private float[] positions = new float[11];//统一分成10份
    private int padding;
    private LinearLayout utilisedLayout;
     /**
      * Package-private so the marker click listener can notify it; it may be null.
      */
     SlidingIndexListener slidingListener;

    public ViewUtilised(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ViewUtilised(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewUtilised(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        padding = ScreenUtils.dpToPx(context, 6);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_utilised, this, false);
        utilisedLayout = (LinearLayout) rootView.findViewById(R.id.layUtilised);
        utilisedLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int utilesiedWidth = utilisedLayout.getWidth();
                // Integer division happens before the float store: a width of 612, with 12dp at
                // 36px, gives 57 rather than 57.6.
                float ratioGap = (utilesiedWidth - ScreenUtils.dpToPx(getContext(), 12)) / 10;
                addMarkers(getContext(), utilisedLayout, ratioGap);
                // The first tick sits at padding, ticks 1 to 9 at padding plus i gaps, and the
                // last at width minus padding. With padding 18 and the numbers above, tick 9 is at
                // 531 and tick 10 at 594.
                for (int i = 0; i < 11; i++) {
                    if (i == 0) {
                        positions[0] = padding;
                    } else if (i > 0 && i < 10) {
                        positions[i] = positions[0] + i * ratioGap;
                    } else if (i == 10) {
                        positions[10] = utilesiedWidth - padding;
                    }
                }
                // Removing the listener stops markers being added again on the relayout that
                // adding them triggers. removeGlobalOnLayoutListener is the name used before API
                // 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    utilisedLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    utilisedLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        addView(rootView);
    }

    /**
     * 添加刻度点
     */
    private void addMarkers(Context context, LinearLayout utilisedLayout, float ratioGap) {
        for (int i = 0; i < 11; i++) {
            TextView textView = new TextView(context);
            textView.setTag(i);
            // UtilisedClickListener reads tag i back as this marker's index.
            textView.setOnClickListener(new UtilisedClickListener(this, textView));
            textView.setBackgroundResource(R.drawable.bg_utilised_hui);
            utilisedLayout.addView(textView);
            LinearLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.width = ScreenUtils.dpToPx(context, 12);
            params.height = ScreenUtils.dpToPx(context, 12);
            if (i != 10) {
                // Every marker except the last is followed by a margin that fills the rest of one
                // gap.
                params.rightMargin = (int) (ratioGap - ScreenUtils.dpToPx(context, 12));
            }
            textView.setLayoutParams(params);
        }
    }

    public float[] getRatio() {
        // Returns the live array, so a reference taken before the first layout later shows the
        // filled-in offsets.
        return positions;
    }

    /**
     * 设置选中刻度
     */
    public void setIndex(int index) {
        for (int i = 0; i < utilisedLayout.getChildCount(); i++) {
            TextView textView = (TextView) utilisedLayout.getChildAt(i);
            // Markers with a tag at or below index turn red and the rest grey; for example, 3
            // fills markers 0 to 3, and -1 clears them all.
            if (index >= (int) textView.getTag()) {
                textView.setBackgroundResource(R.drawable.bg_utilised_red);
            } else {
                textView.setBackgroundResource(R.drawable.bg_utilised_hui);
            }
        }
    }
    public void setSlidingIndex(SlidingIndexListener slidingIndex) {
        this.slidingListener = slidingIndex;
    }
    public interface SlidingIndexListener {
        void onIndexChanged(int index);
    }
}
