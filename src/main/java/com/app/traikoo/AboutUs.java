/*
 * Shows the about screen by setting its layout once BaseActivity's own creation steps have run.
 */
package com.app.traikoo;

import android.os.Bundle;

/**
 * Shows the app's name and what it is for.
 */
public class AboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
	}
}
