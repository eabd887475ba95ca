/*
 * Base screen that other activities extend. onCreate colors the status bar and replaces the action
 * bar title with an inflated custom view. The options menu sends each item to a navigation,
 * refresh or logout method. Logout shows a blocking progress dialog and sends the request through
 * ExecuteCommand with a LogoutUpdate wrapping this activity. The LogoutUpdateListener callbacks
 * then close the dialog and either open login or toast the message. Subclasses inherit the menu
 * and may override refresh.
 */
package com.app.traikoo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.DeviceListUpdate;
import com.app.traikoo.response.LogoutUpdate;
import com.app.traikoo.response.responeinterface.DeviceListUpdateListener;
import com.app.traikoo.response.responeinterface.LogoutUpdateListener;

public class BaseActivity extends Activity implements LogoutUpdateListener {

	/**
	 * Null whenever no logout is in progress; show and dismiss test it so neither runs twice.
	 */
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		// setStatusBarColor exists only from API 21, so older devices keep the theme's bar.
		// Drawing system bar backgrounds must be on and translucent status off for the color to
		// show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(
					R.color.login_button_text_green));
		}

		// Inflating through the action bar's themed context gives the custom view the action bar
		// theme rather than the activity's.
		LayoutInflater lInflater = (LayoutInflater) getActionBar().getThemedContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View customActionBarView = lInflater.inflate(R.layout.custom_actionbar,
				null);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.bg_actionbar)));
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setCustomView(customActionBarView);
		actionBar.setDisplayShowCustomEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True marks the item as handled; unknown ids take the framework's answer instead.
		boolean value = true;

		switch (item.getItemId()) {
		case R.id.logout:
			logout();
			break;
		case R.id.refresh:
			refresh();
			break;
		case R.id.addDevice:
			addDevice();
			break;
		case R.id.userProfile:
			userProfile();
			break;
		case R.id.aboutUs:
			aboutUs();
			break;
		default:
			value = super.onOptionsItemSelected(item);
			break;

		}
		return value;
	}

	public void addDevice() {

		Intent lIntent = new Intent();
		lIntent.setClass(getApplicationContext(), AddDeviceActivity.class);
		startActivity(lIntent);
	}

	public void aboutUs() {

		Intent lIntent = new Intent();
		lIntent.setClass(getApplicationContext(), AboutUs.class);
		startActivity(lIntent);
	}

	public void userProfile() {
		Intent lIntent = new Intent();
		lIntent.setClass(getApplicationContext(), UserRole.class);
		startActivity(lIntent);
	}

	public void refresh() {
		// The activity is recreated, a device list request is sent whose callbacks do nothing, and
		// the activity is then finished and restarted from its own intent. DeviceListActivity
		// overrides this with a fragment swap.
		super.recreate();
		ExecuteCommand.getDevicesConnected(new DeviceListUpdate(new DeviceListUpdateListener() {

			@Override
			public void onDeviceListUpdate() {

			}

			@Override
			public void onDeviceListFailure(String aMsg) {

			}
		}));
		finish();
		startActivity(getIntent());
	}

	private void logout() {
		showLogoutLoading();
		ExecuteCommand.logout(new LogoutUpdate(this));
	}

	private void startLoginActivity() {
		// Finishing first takes the current screen off the back stack, so Back from login does not
		// return here.
		finish();
		Intent lIntent = new Intent();
		lIntent.setClass(getApplicationContext(), LoginActivity.class);
		startActivity(lIntent);
	}

	private void showLogoutLoading() {
		// A second logout tap while the dialog is up opens no extra dialog. The dialog is not
		// cancelable, so it stays until a logout callback dismisses it.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, null,
					"Logging out ...", false, false);
		}
	}

	private void dismissLogoutLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onLogoutSuccess() {
		dismissLogoutLoading();
		startLoginActivity();
	}

	@Override
	public void onLogoutFailure(String aMsg) {
		dismissLogoutLoading();
		Toast.makeText(this, aMsg, Toast.LENGTH_LONG).show();
	}

}
