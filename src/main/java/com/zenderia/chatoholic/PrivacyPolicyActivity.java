/*
 * Displays a static privacy policy page: onCreate sets the content layout, then replaces the
 * action bar contents with a custom view.
 */
package com.zenderia.chatoholic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.app.ActionBar;
import unnamed.AppUtils;

public class PrivacyPolicyActivity extends AppCompatActivity
{
	
	private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

	private ActionBar actionBar;

	private View actionBarView;

	/**
	 * Uses actionbar_layout_privacy_policy rather than the shared action bar layout, fills the bar
	 * at full width and height, and hides the home icon and default title.
	 */
	private void initActionBar() {
		Log.d(TAG, "Inside initActionBar()");
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = ((LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.actionbar_layout_privacy_policy, null);
		actionBar.setCustomView(actionBarView,
			new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.setDisplayShowCustomEnabled(true);
		AppUtils.removeToolbarInsets(actionBarView);
		Log.d(TAG, "Exitting initActionBar()");
	}

	/**
	 * Empty; all of the page content comes from privacy_policy_layout.
	 */
	private void initUI() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy_layout);
		initActionBar();
		initUI();
	}
}
