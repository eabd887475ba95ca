/*
 * Drives sign-in. onCreate restores the session through WebData and prefills the form from saved
 * preferences. The login button checks connectivity, blank fields and email format, then hands the
 * trimmed credentials to ExecuteCommand.login with a LoginUpdate that wraps this activity. The
 * reply comes back through onLoginSuccess or onLoginFailure, and both close the progress dialog
 * first. showLoginDialog creates the dialog and a 50-second timeout together, and
 * dismissLoginDialog removes both, so the reply, the timeout or onDestroy, whichever comes first,
 * ends the wait.
 */
package com.app.traikoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.traikoo.data.WebData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.response.LoginUpdate;
import com.app.traikoo.response.responeinterface.LoginUpdateListener;
import com.app.traikoo.util.FormChecker;
import com.app.traikoo.util.Formtype;
import com.app.traikoo.util.NetworkUtils;

public class LoginActivity extends Activity implements View.OnClickListener, LoginUpdateListener
{
	/**
	 * UserRole.ROLEPREF holds the same string, so the remembered credentials and the chosen role
	 * sit in one preferences file.
	 */
	public static final String MyPREFERENCES = "com.app.traikoo" ;
	private static final String TAG = "LoginActivity";
	private Button mLoginButton;
	private TextView forgotpass;
	private ProgressDialog mProgressDialog;
	private EditText mUsername;
	private EditText mPassword;
	SharedPreferences sharedpreferences;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so the timeout runnable can touch the dialog and show toasts.
	 */
	private Handler mLoginTimeoutHandler = new Handler();
	/**
	 * Kept so that dismissLoginDialog can cancel exactly the timeout that showLoginDialog posted.
	 */
	private Runnable mLoginTimeoutRunnable;
	private TextView register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*      This is done to check session.
         * 
		 **/
		WebData.init(this);
		// The session is checked before the layout is set, so a stored login sends the user on to
		// the device list.
		if (WebData.isLoggedIn()) {
			startDeviceListActivity();
		}
		setContentView(R.layout.activity_login);
		mLoginButton = (Button)findViewById(R.id.button_login);
		mLoginButton.setOnClickListener(this);
		mUsername = (EditText)findViewById(R.id.edttxt_username);
		mPassword = (EditText)findViewById(R.id.edttxt_pswd);
		remember = (CheckBox)findViewById(R.id.checkBox);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,MODE_PRIVATE);
		// The empty default leaves both fields blank when nothing was remembered.
		mUsername.setText(sharedpreferences.getString("user", ""));
		mPassword.setText(sharedpreferences.getString("pass", ""));
		forgotpass=(TextView)findViewById(R.id.forgot_text);
		forgotpass.setOnClickListener(this);
		register=(TextView)findViewById(R.id.register_text);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View aV) {
		switch (aV.getId()) {
		case R.id.button_login:
			// The checks run in order and stop at the first failure, so only one toast shows:
			// connectivity first, then blank fields after trimming, then email format.
			if(!NetworkUtils.getInstance(this).isOnline()){
				Toast.makeText(this, "No internet connectivity...", Toast.LENGTH_LONG).show();
			}else if(mUsername.getText().toString().trim().equals("")||mPassword.getText().toString().trim().equals(""))
			{
				Toast.makeText(this, "Fill in the form pls....", Toast.LENGTH_LONG).show();
			}
			else if(!FormChecker.isValid(Formtype.EMAIL,mUsername.getText().toString().trim()))
			{
				Toast.makeText(this, "Enter a valid email", Toast.LENGTH_LONG).show();
			} else 
			{
				// When the box is ticked, the credentials are saved exactly as typed, untrimmed;
				// leaving it unticked does not clear values saved earlier.
				if(remember.isChecked())
				{
					SharedPreferences.Editor e =sharedpreferences.edit();
					e.putString("user", mUsername.getText().toString());
					e.putString("pass", mPassword.getText().toString());
					e.commit();
				}
				login(mUsername.getText().toString().trim(), mPassword.getText().toString().trim());
			}
			break;
		case R.id.register_text:
			{
				Intent i= new Intent();
				i.setClass(getApplicationContext(),RegistrationActivity.class);
				startActivity(i);
			}
			break;
		case R.id.forgot_text:
			{
				Uri uri = Uri.parse(getResources().getString(R.string.link_forgotpassword));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	private void login(String aUsername, String aPassword) {
		// The dialog is shown before the request is sent, so the 50-second timeout counts from the
		// send.
		showLoginDialog();
		/*    Login with the username and password to server.
         * 
		 */
		ExecuteCommand.login(aUsername, aPassword, new LoginUpdate(this));
	}

	private void startDeviceListActivity() {
		// Finishing this activity takes it off the back stack, so Back from the device list does
		// not return to the login form.
		finish();
		Intent lIntent = new Intent();
		lIntent.setClass(getApplicationContext(), DeviceListActivity.class);
		startActivity(lIntent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here also removes the pending timeout, so its runnable does not run after the
		// activity is destroyed.
		dismissLoginDialog();
	}

	@Override
	public void onLoginSuccess() {
		dismissLoginDialog();
		startDeviceListActivity();
	}

	@Override
	public void onLoginFailure(String aMsg) {
		dismissLoginDialog();
		Toast.makeText(this, aMsg, Toast.LENGTH_LONG).show();
	}

	private void showLoginDialog() {
		// The null check makes repeat calls no-ops while a login is in flight, so a double tap
		// does not stack dialogs or timeouts.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, null,
					"Logging in...", false, false);
			mLoginTimeoutRunnable = new Runnable() {
				@Override
				public void run() {
					dismissLoginDialog();
					Toast.makeText(getApplicationContext(), "Check network connection... Try after sometime... ", Toast.LENGTH_LONG).show();
				}
			};
			// 50000 ms is 50 s; if neither callback has arrived by then, the runnable closes the
			// dialog and shows the network toast.
			mLoginTimeoutHandler.postDelayed(mLoginTimeoutRunnable, 50000);
		}
	}

	private void dismissLoginDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// This runs whether or not a dialog was showing, so every path that ends a login also
		// cancels its timeout.
		mLoginTimeoutHandler.removeCallbacks(mLoginTimeoutRunnable);
	}
	private CheckBox remember;
}
