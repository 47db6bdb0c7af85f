/*
 * Shows one step of a horizontal progress track: a status point, a label, a time, and line
 * segments on its left and right. Its type (first, middle or last) and its status (none, doing,
 * done or failed) come from XML attributes or setters and are held in two fields. Each onDraw
 * turns that pair into enabled and selected flags on the child views. For some combinations it
 * also swaps the point image or changes colors. The setters store only recognised values and
 * request a redraw, so a change shows on the next draw.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;

/**
 * 单个进度条
 */
public class WalletTimeLineItem extends RelativeLayout {

    private TextView tvTime;
    private TextView tvLabel;
    private View lineLeft;
    private View lineRight;
    private ImageView ivStatus;

    private Paint mPaint;
    private int mLineHeight;

    /**
     * -1 when wtli_type is absent; onDraw then handles it like a middle item.
     */
    private int itemType = -1;
    private int itemStatus = 1;

    public static final int STATUS_NONE = 1;
    public static final int STATUS_DOING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;

    public static final int TYPE_LEFT = 1;//第一个
    public static final int TYPE_CENTER = 2;//中间
    public static final int TYPE_RIGHT = 3;//最后一个

    public WalletTimeLineItem(Context context) {
        this(context, null);
    }

    public WalletTimeLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletTimeLineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without this, the RelativeLayout would skip onDraw, and the child states set there would
        // never be applied.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.wt_item_step_progress, this, true);
        tvLabel = (TextView) findViewById(R.id.status_String);
        tvTime = (TextView) findViewById(R.id.status_time);
        lineLeft = findViewById(R.id.status_left);
        lineRight = findViewById(R.id.status_right);
        ivStatus = (ImageView) findViewById(R.id.status_point);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalletTimeLineItem);
        int labelColor = a.getColor(R.styleable.WalletTimeLineItem_wtli_labelColor, getResources().getColor(R.color.wt_textcolor_main_gray));
        int timeColor = a.getColor(R.styleable.WalletTimeLineItem_wtli_timeColor, getResources().getColor(R.color.wt_textcolor_main_gray));
        int lineColorLeft = a.getColor(R.styleable.WalletTimeLineItem_wtli_lineColorLeft, getResources().getColor(R.color.wt_textcolor_main_gray));
        int lineColorRight = a.getColor(R.styleable.WalletTimeLineItem_wtli_lineColorRight, getResources().getColor(R.color.wt_textcolor_main_gray));
        String labelStr = a.getString(R.styleable.WalletTimeLineItem_wtli_labelStr);
        String timeStr = a.getString(R.styleable.WalletTimeLineItem_wtli_timeStr);

        itemType = a.getInt(R.styleable.WalletTimeLineItem_wtli_type, -1);
        // Replaces the field's initial STATUS_NONE with -1 when the attribute is absent, and -1
        // matches no status branch in onDraw.
        itemStatus = a.getInt(R.styleable.WalletTimeLineItem_wtli_status, -1);

        // Colors are applied only when their attribute is present, so the layout file's colors
        // stay otherwise; hasValue has to be checked before recycle.
        if (a.hasValue(R.styleable.WalletTimeLineItem_wtli_lineColorLeft)) {
            lineLeft.setBackgroundColor(lineColorLeft);
        }

        if (a.hasValue(R.styleable.WalletTimeLineItem_wtli_lineColorRight)) {
            lineRight.setBackgroundColor(lineColorRight);
        }

        if (a.hasValue(R.styleable.WalletTimeLineItem_wtli_labelColor)) {
            tvLabel.setTextColor(labelColor);
        }

        if (a.hasValue(R.styleable.WalletTimeLineItem_wtli_timeColor)) {
            tvTime.setTextColor(timeColor);
        }

        a.recycle();
        // A missing string attribute yields null, which leaves the label or time empty.
        tvLabel.setText(labelStr);
        tvTime.setText(timeStr);

        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);
        mLineHeight = (int) (getResources().getDisplayMetrics().density * 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first item disables its left segment and the last item disables its right one; every
        // other type, including -1, enables both.
        if (itemType == TYPE_LEFT) {      //第一个
            lineLeft.setEnabled(false);
            lineRight.setEnabled(true);
        } else if (itemType == TYPE_RIGHT) {   //最后一个
            lineRight.setEnabled(false);
            lineLeft.setEnabled(true);
        } else {       //中间
            lineLeft.setEnabled(true);
            lineRight.setEnabled(true);
        }

        // Each status branch sets the label's selection and, per type, the flags on the point and
        // segments; for the last item several branches swap the point image instead.
        if (itemStatus == STATUS_NONE) {
            tvLabel.setSelected(false);
            if (itemType == TYPE_LEFT) {
                ivStatus.setSelected(true);
                ivStatus.setEnabled(true);
                lineLeft.setSelected(false);
                lineRight.setSelected(false);
            } else if (itemType == TYPE_RIGHT) {
                lineRight.setSelected(false);
                lineLeft.setSelected(false);
                // The image set here stays until another branch sets an image, because flag-only
                // branches leave it as it is.
                ivStatus.setImageResource(R.drawable.wt_wallet_bill_done_gray);
                // Resets the label color, which the failed branch may have changed.
                tvLabel.setTextColor(getResources().getColor(R.color.wt_textcolor_main_gray));
            } else {
                ivStatus.setEnabled(true);
                ivStatus.setSelected(false);
                lineLeft.setSelected(false);
                lineRight.setSelected(false);
            }
        } else if (itemStatus == STATUS_DOING) {
            tvLabel.setSelected(true);
            if (itemType == TYPE_LEFT) {
                ivStatus.setSelected(true);
                ivStatus.setEnabled(true);
                lineLeft.setSelected(true);
                lineRight.setSelected(false);
            } else if (itemType == TYPE_RIGHT) {
                // For a doing status on the last item only the image changes; the segment flags
                // keep their earlier values.
                ivStatus.setImageResource(R.drawable.wt_wallet_bill_done_gray);
            } else {
                ivStatus.setEnabled(true);
                ivStatus.setSelected(true);
                lineLeft.setSelected(true);
                lineRight.setSelected(false);
            }
        } else if (itemStatus == STATUS_DONE) {
            tvLabel.setSelected(true);
            if (itemType == TYPE_LEFT) {
                ivStatus.setSelected(true);
                ivStatus.setEnabled(true);
                lineLeft.setSelected(true);
                lineRight.setSelected(true);
            } else if (itemType == TYPE_RIGHT) {
                lineLeft.setSelected(true);
                lineRight.setSelected(true);
                ivStatus.setImageResource(R.drawable.wt_wallet_bill_done);
            } else {
                ivStatus.setEnabled(true);
                ivStatus.setSelected(true);
                lineLeft.setSelected(true);
                lineRight.setSelected(true);
            }
        } else if (itemStatus == STATUS_FAILED) {
            tvLabel.setSelected(true);
            // The label and line colors set for a failed status persist through later statuses,
            // except where a branch sets them again.
            tvLabel.setTextColor(Color.parseColor("#fa3335"));
            // On the last item the left segment takes the color; on any other item the right
            // segment does.
            if (itemType == TYPE_RIGHT) {
                lineLeft.setSelected(true);
                lineRight.setSelected(true);
                lineLeft.setBackgroundColor(Color.parseColor("#fa3335"));
                ivStatus.setImageResource(R.drawable.wt_zhuanzhang_fail);
            } else {
                ivStatus.setSelected(true);
                ivStatus.setEnabled(true);
                lineLeft.setSelected(true);
                lineRight.setSelected(true);
                lineRight.setBackgroundColor(Color.parseColor("#fa3335"));
            }
        }
    }

    /**
     * An unrecognised value is ignored and the old status is kept. The redraw is posted 200 ms
     * later through the message queue, so this can be called off the UI thread.
     */
    public void setItemStatus(int status) {
        if (status == STATUS_NONE) {
            itemStatus = STATUS_NONE;
        } else if (status == STATUS_FAILED) {
            itemStatus = STATUS_FAILED;
        } else if (status == STATUS_DOING) {
            itemStatus = STATUS_DOING;
        } else if (status == STATUS_DONE) {
            itemStatus = STATUS_DONE;
        }
        postInvalidateDelayed(200);
    }

    /**
     * An unrecognised type is ignored. invalidate redraws at once but has to be called on the UI
     * thread.
     */
    public void setItemType(int type) {
        if (type == TYPE_LEFT) {
            itemType = TYPE_LEFT;
        } else if (type == TYPE_CENTER) {
            itemType = TYPE_CENTER;
        } else if (type == TYPE_RIGHT) {
            itemType = TYPE_RIGHT;
        }
        this.invalidate();
    }

    public void setStatusString(String labelStr) {
        tvLabel.setText(labelStr);
    }

    public void setTimeStr(String timeStr) {
        tvTime.setText(timeStr);
    }

}
