/*
 * Shows a sign-up form under a custom action bar and validates every field on submit. Only when
 * all checks pass does it build a RegistrationData and send it with ExecuteCommand.registerUser.
 * On success it toasts and finishes, returning to the previous screen. On failure it only toasts
 * and leaves the form filled in for another try.
 */
package com.app.traikoo;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.traikoo.jsonmodel.request.RegistrationData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.util.FormChecker;
import com.app.traikoo.util.Formtype;

public class RegistrationActivity extends Activity {
	EditText fn;
	EditText ln;
	EditText em;
	EditText ps;
	EditText vps;
	EditText ph;
	Button submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		// Setting the status bar color needs API 21, and the window must draw system bar
		// backgrounds without a translucent status bar for the color to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.login_button_text_green));
		}

		// The view is inflated with the action bar's themed context so it takes the bar's styling;
		// title, logo and home are then hidden, so only this custom view appears.
		LayoutInflater inflator = (LayoutInflater) getActionBar()
				.getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.custom_actionbar, null);
		ActionBar ab = getActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_actionbar)));
		ab.setHomeButtonEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		ab.setDisplayUseLogoEnabled(false);
		ab.setCustomView(v);
		ab.setDisplayShowCustomEnabled(true);

		fn=(EditText)findViewById(R.id.firstname);
		ln=(EditText)findViewById(R.id.lastname);
		em=(EditText)findViewById(R.id.email);
		ps=(EditText)findViewById(R.id.password);
		vps=(EditText)findViewById(R.id.verifypassword);
		ph=(EditText)findViewById(R.id.phonenumber);
		submit=(Button)findViewById(R.id.submituser);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every check runs instead of stopping at the first, so all bad fields get an
				// error marker at once; flag stays true only if none fails.
				boolean flag=true;

				// The name text is not trimmed, so a name of a single space counts as filled in.
				if(fn.getText().toString().length()==0)
				{
					flag=false;
					fn.setError("pls enter name");
				}
				if(ln.getText().toString().length()==0)
				{
					flag=false;
					ln.setError("pls enter name");
				}
				if(!FormChecker.isValid(Formtype.EMAIL, em.getText().toString())){
					em.setError("invalid email");
					flag=false;
				}

				// Example: "abc12" has length 5 and is marked too short, while "abc123" passes;
				// the verify field must match it character for character.
				if(ps.getText().toString().length()<6)
				{
					ps.setError("too short");
					flag=false;
				}
				if(!ps.getText().toString().equals(vps.getText().toString()))
				{
					vps.setError("password does not match");
					flag=false;
				}
				if(!FormChecker.isValid(Formtype.PHONE, ph.getText().toString())){
					ph.setError("invalid Phone No");
					flag=false;
				}
				// If any check failed, nothing is sent and the error markers stay on the fields.
				if (flag) {
					RegistrationData rd= new RegistrationData();
					rd.setuEmail(em.getText().toString());
					rd.setuFName(fn.getText().toString());
					rd.setuLName(ln.getText().toString());
					rd.setuPhone(ph.getText().toString());
					rd.setuPassword(ps.getText().toString());
					ExecuteCommand.registerUser(rd, new HttpResponseUpdateListener() {
						
						@Override
						public void onSuccess(HttpResponseResult aResult) {
							Toast.makeText(RegistrationActivity.this ,"Successful", Toast.LENGTH_SHORT).show();
							RegistrationActivity.this.finish();
						}
						
						@Override
						public void onFailure(HttpResponseResult aResult) {
							Toast.makeText(RegistrationActivity.this,"Failed", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		});
	}
}
