/*
 * Grid that does not scroll: it swallows drag events and measures itself at full content height,
 * so all rows are laid out at once.
 */
package com.bradeno.android.activity.myCenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MenuGridView extends GridView {

  public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MenuGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MenuGridView(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Moves are consumed without being dispatched, while down and up still reach the children, so
    // taps work but drags do nothing.
    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with this large bound lets the grid grow to the height of all its rows.
    int expandSpec =
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

}
