/*
 * Registers a layout listener on the host activity's decor view, recomputes keyboard visibility
 * after each layout pass and reports only changes to the listener.
 */
package tf56.wallet.util;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 检测软键盘显示与隐藏：可见高度明显小于根视图高度时视为键盘显示。
 */
public class KeyboardStatusDetector {

    private KeyboardVisibilityListener mVisibilityListener;
    private boolean keyboardVisible = false;

    public KeyboardStatusDetector registerFragment(Fragment fragment) {
        // The fragment must be attached, since getActivity() is dereferenced here.
        final View view = fragment.getActivity().getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                // The threshold is 100 dp in pixels: at density 3 it is 300, so a root height of
                // 2340 with a visible bottom of 1400 gives 940 and counts as shown.
                boolean visible = view.getRootView().getHeight() - rect.bottom > 100 * view.getResources().getDisplayMetrics().density;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(visible);
                    }
                }
            }
        });
        return this;
    }

    public void setmVisibilityListener(KeyboardVisibilityListener listener) {
        this.mVisibilityListener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }
}
