/*
 * Activity whose layout is looked up by name at runtime; its login handler calls SDKHelper.payFail
 * and then finishes the activity.
 */
package com.game.platform;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorrivan.integrate.helper.SDKHelper;

public class CCCC extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("cg_tttest_activity", "layout", getPackageName()));
	}

	public void login(View v) {
		SDKHelper.payFail();
		finish();
	}
	
}
