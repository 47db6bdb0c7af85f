/*
 * Base fragment for wallet pages. It supplies paging state and a scroll listener that asks
 * subclasses for the next page, a back-key hook that BaseActivity calls, a click debounce, and
 * wrappers that post keyboard, wait-dialog, toast and dialog work to the UI thread through the
 * hosting activity. Every wrapper silently does nothing once the fragment is detached, since
 * runOnUIThread needs getActivity().
 */
package tf56.wallet.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import tf56.wallet.component.waitdialog.DialogControl;

/**
 * 钱包页面的基类：等待框、提示与对话框，列表分页（滑到底部时请求下一页）。
 */
public class BaseFragment extends Fragment {

    protected int pageSize = 10;
    /**
     * Incremented before each next-page request, so the first scroll to the bottom asks for page 1
     * when loading starts at 0.
     */
    protected int pageIndex = 0;
    /**
     * 最后一页已取回
     */
    protected boolean toEnd = false;

    /**
     * This is only a listener field: a subclass must attach it to its list view and set toEnd once
     * the last page arrives, otherwise every idle stop at the bottom requests another page.
     */
    protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling stops with the last item visible (for example count 20 and
            // last visible position 19) and toEnd is still false; each such stop triggers one
            // request.
            if (scrollState == SCROLL_STATE_IDLE && !toEnd
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                pageIndex++;
                requestNextPage(pageSize, pageIndex);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 页面视图建好后设置顶栏
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity and this fragment's view exist, so setTopBar overrides can reach
        // views.
        setTopBar();
    }

    protected void setTopBar() {
    }

    /**
     * Empty by default; subclasses that use onScrollListener override it to load that page.
     */
    protected void requestNextPage(int pageSize, int pageIndex) {
    }

    /**
     * 返回键；返回 true 表示已处理
     */
    public boolean onBackPressed() {
        // Finishing the host and returning true means BaseActivity stops at this fragment;
        // override and return false to pass the key on.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    private long lastTouchTime = 0;

    /**
     * 防止连续点击：与上次点击间隔不足 800 毫秒时返回 false
     */
    public boolean checkTouch() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move lastTouchTime, so clicks at 1000, 1500 and 1900 ms give
        // true, false, true: 1900 minus 1000 is 900, which is at least 800.
        if (now - lastTouchTime < 800) {
            return false;
        }
        lastTouchTime = now;
        return true;
    }

    /**
     * 显示或隐藏软键盘
     */
    public void keyboard(final EditText editText, final boolean show) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) {
                    // Focus comes first, because the input method shows only for the focused view.
                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });
    }

    public void runOnUIThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public void showProgress(final String message) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked at run time because only a host that implements DialogControl, such as
                // BaseActivity, owns the wait dialog.
                if (getActivity() instanceof DialogControl) {
                    ((DialogControl) getActivity()).showWaitDialog(message);
                }
            }
        });
    }

    public void hideProgress() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof DialogControl) {
                    ((DialogControl) getActivity()).hideWaitDialog();
                }
            }
        });
    }

    public void showToast(final String message) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToastSuccess(String message) {
        showToast(message);
    }

    public void showServerError() {
        showToast("服务器错误");
    }

    /**
     * 两个按钮的对话框，按钮的监听可为 null（只关闭对话框）
     */
    public void showAlertDialog(final String message, final String leftText, final View.OnClickListener leftListener,
                                final String rightText, final View.OnClickListener rightListener) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Left is the negative button and right the positive. The dialog is not
                // cancelable, so the back key or an outside touch cannot close it; either button
                // calls its listener with a null View and closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                        .setNegativeButton(leftText, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                if (leftListener != null) {
                                    leftListener.onClick(null);
                                }
                            }
                        })
                        .setPositiveButton(rightText, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                if (rightListener != null) {
                                    rightListener.onClick(null);
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * 只有确定按钮的提示
     */
    public void showconfirmDialog(final String message, final View.OnClickListener listener) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Same rules as showAlertDialog but with a single positive button; a null listener
                // only closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                        .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onClick(null);
                                }
                            }
                        }).show();
            }
        });
    }
}
