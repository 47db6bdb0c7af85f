package com.bradeno.manager.ui.NumberProgressBar;

public interface OnProgressBarListener {
    /**
     * Called with the current progress and the maximum it is measured against.
     */
    void onProgressChange(int current, int max);
}
