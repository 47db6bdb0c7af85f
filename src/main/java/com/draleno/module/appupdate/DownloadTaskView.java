/*
 * Draws a bar whose red share of the width follows setProgress.
 */
package com.draleno.module.appupdate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The download dialog's progress bar: the done part of the width in red over a grey track. */
public class DownloadTaskView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always between 0 and 1 once setProgress has run; at 0 only the track is drawn.
     */
    private float progress;

    public DownloadTaskView(Context context) {
        this(context, null);
    }

    public DownloadTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EAEAEA"));
        progressPaint.setColor(Color.parseColor("#F04B3C"));
    }

    /** progress from 0 to 1 */
    public void setProgress(float progress) {
        // Out-of-range values are held at the ends, so 1.3 draws a full bar; invalidate asks for
        // onDraw with the new value.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first and the progress over it, so at 0.4 on a 500-pixel bar red
        // covers 0 to 200 and grey the rest.
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
    }
}
