/*
 * Tracks whether this activity has been destroyed, in the instance flag isDestoryed and in the
 * shared PublicParameter.find_isDestoryed; onCreate clears both and onDestroy sets both.
 */
package com.bradeno.android.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bradeno.common.util.PublicParameter;

/**
 * description 所有activity Package : com.bradeno.android.core ClassName:
 * BaseActivity
 * 
 */
public class BaseActivity extends FragmentActivity {

	protected boolean isDestoryed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestoryed = false;
		PublicParameter.find_isDestoryed = false;
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the instance flag is reset here, so the shared flag keeps whatever the last
		// onCreate or onDestroy of any BaseActivity set.
		isDestoryed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestoryed = true;
		PublicParameter.find_isDestoryed = true;
	}

}
