package com.draleno.module.common.base;

import android.app.DialogFragment;

/** The base of the app's dialog fragments (framework fragments, as the tab pages are). */
public class BaseDialogFragment extends DialogFragment {
}
