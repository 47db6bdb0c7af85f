/*
 * Builds a horizontal multi-step progress row out of WalletTimeLineItem children and can draw
 * table-style separators around it. The constructor inflates a container and reads the separator
 * type. It defaults the left and right padding, then fills the container with three placeholder
 * steps whose status is none. setBillDetailStatus later writes status, label and time into those
 * existing children by index, without adding or removing steps. onDraw paints the separators that
 * the view type selects.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import tf56.wallet.R;
import tf56.wallet.entity.BillDetailStatusEntity;

/**
 * 多节进度
 */

public class WalletTimeLineView extends RelativeLayout {

    private LinearLayout linearLayout;
    private Paint mPaint;

    /**
     * Separator thickness: 0.5dp cut down to whole pixels, e.g. density 3 gives 1.5, which becomes
     * 1.
     */
    private int mLineHeight;
    private int viewType = -1;
    public static final int TYPE_TOP = 0;
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_SINGLE = 3;
    /**
     * The raw left and right padding from before the defaults, used as insets for the inner
     * separators.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;

    public WalletTimeLineView(Context context) {
        this(context, null);
    }

    public WalletTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the ViewGroup's default skip of onDraw so the separators are painted.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.wt_view_timeline, this, true);
        linearLayout = (LinearLayout) findViewById(R.id.ll_box);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalletTimeLineView);
        viewType = a.getInt(R.styleable.WalletTimeLineView_wtlv_Type, -1);
        a.recycle();

        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);
        mLineHeight = (int) (getResources().getDisplayMetrics().density * 0.5);

        // Only the left and right sides get a 15dp default when 0; top and bottom keep whatever
        // was given.
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paddingLeft = (paddingLeft == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingLeft);
        paddingRight = (paddingRight == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingRight);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Three placeholder entries with status none and empty strings give the row its steps
        // before any data arrives.
        List<BillDetailStatusEntity> bdsList = new ArrayList<BillDetailStatusEntity>();
        for (int i = 0; i < 3; i++) {
            BillDetailStatusEntity bdsEntity = new BillDetailStatusEntity();
            bdsEntity.setBillStatus(BillDetailStatusEntity.Status.STATUS_None);
            bdsEntity.setStatusString("");
            bdsEntity.setBillTimeString("");
            bdsList.add(bdsEntity);
        }
        initBillDetailStatus(bdsList);
    }

    private void initBillDetailStatus(List<BillDetailStatusEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            BillDetailStatusEntity status = list.get(i);
            WalletTimeLineItem item = new WalletTimeLineItem(getContext());
            item.setStatusString(status.getStatusString());
            item.setTimeStr(status.getBillTimeString());
            // Maps each entity status to the item constant; with any other value the item keeps
            // the -1 status from its constructor.
            switch (status.getBillStatus()) {
                case STATUS_Failed:
                    item.setItemStatus(WalletTimeLineItem.STATUS_FAILED);
                    break;
                case STATUS_Done:
                    item.setItemStatus(WalletTimeLineItem.STATUS_DONE);
                    break;
                case STATUS_Doing:
                    item.setItemStatus(WalletTimeLineItem.STATUS_DOING);
                    break;
                case STATUS_None:
                    item.setItemStatus(WalletTimeLineItem.STATUS_NONE);
                    break;
            }
            // Each item starts as center; index 0 then becomes left and the last index right. A
            // single entry ends up left, because index 0 is checked first.
            item.setItemType(WalletTimeLineItem.TYPE_CENTER);
            int count = list.size();
            if (i == 0) {
                item.setItemType(WalletTimeLineItem.TYPE_LEFT);
            } else if (count - 1 == i) {
                item.setItemType(WalletTimeLineItem.TYPE_RIGHT);
            }
            // Width 0 with weight 1 shares the container width equally, e.g. three steps each take
            // a third.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = 0;
            lp.weight = 1;
            item.setLayoutParams(lp);
            linearLayout.addView(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = this.paddingLeft;
        int paddingRight = this.paddingRight;
        if (viewType == TYPE_TOP || viewType == TYPE_SINGLE) {
            canvas.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
        }
        if (viewType == TYPE_BOTTOM || viewType == TYPE_SINGLE) {
            canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mPaint);
        }
        if (viewType == TYPE_BOTTOM) {
            canvas.drawRect(paddingLeft, 0, getWidth() - paddingRight, mLineHeight, mPaint);
        }
        if (viewType == TYPE_CENTER) {
            canvas.drawRect(paddingLeft, 0, getWidth() - paddingRight, mLineHeight, mPaint);
        }
    }

    /**
     * Updates the existing children in order. Past the last child, getChildAt returns null, which
     * fails instanceof, so extra entries are skipped. A shorter list leaves the later steps
     * unchanged.
     */
    public void setBillDetailStatus(List<BillDetailStatusEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            View v = linearLayout.getChildAt(i);
            BillDetailStatusEntity status = list.get(i);
            if (v instanceof WalletTimeLineItem) {
                switch (status.getBillStatus()) {
                    case STATUS_Failed:
                        ((WalletTimeLineItem) v).setItemStatus(WalletTimeLineItem.STATUS_FAILED);
                        break;
                    case STATUS_Done:
                        ((WalletTimeLineItem) v).setItemStatus(WalletTimeLineItem.STATUS_DONE);
                        break;
                    case STATUS_Doing:
                        ((WalletTimeLineItem) v).setItemStatus(WalletTimeLineItem.STATUS_DOING);
                        break;
                    case STATUS_None:
                        ((WalletTimeLineItem) v).setItemStatus(WalletTimeLineItem.STATUS_NONE);
                        break;
                }
                ((WalletTimeLineItem) v).setStatusString(status.getStatusString());
                ((WalletTimeLineItem) v).setTimeStr(status.getBillTimeString());
            }
        }
    }

    /**
     * Stores the type without requesting a redraw, so the new separators show only when the view
     * is next drawn.
     */
    public void setViewType(int type) {
        viewType = type;
        switch (type) {
            case TYPE_TOP:
                break;
            case TYPE_BOTTOM:
                break;
            case TYPE_CENTER:
                break;
        }
    }
}
