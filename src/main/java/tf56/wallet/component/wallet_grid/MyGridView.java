/*
 * A GridView that draws separator lines along its top and bottom edges. It also measures to the
 * full height of its rows, so it does not scroll on its own.
 */
package tf56.wallet.component.wallet_grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

import tf56.wallet.R;

/**
 * 自定义GridView
 * 上下分割线
 */
public class MyGridView extends GridView {

    private Paint mPaint;
    private int mLineHeight;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // GridView skips onDraw by default; this enables it so the separator lines get painted.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);
        mLineHeight = getResources().getDimensionPixelSize(R.dimen.wt_view_separator_line_height);
        // Top and bottom padding equal to the line height keeps the cells from covering the lines.
        setPadding(getPaddingLeft(), mLineHeight, getPaddingRight(), mLineHeight);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The lines are drawn only when the adapter has items. The adapter is assumed to be a
        // BaseAdapter.
        if (getAdapter() != null && ((BaseAdapter) getAdapter()).getCount() > 0) {
            c.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
            c.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by 2 keeps the value inside a MeasureSpec's size bits. AT_MOST
        // with that size lets the grid expand to all its rows, as needed inside a scrolling
        // parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
