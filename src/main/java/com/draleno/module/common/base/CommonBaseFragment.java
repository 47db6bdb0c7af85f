package com.draleno.module.common.base;

import android.app.Fragment;

/** The base of the app's tab pages (framework fragments, shown through getFragmentManager). */
public class CommonBaseFragment extends Fragment {
}
