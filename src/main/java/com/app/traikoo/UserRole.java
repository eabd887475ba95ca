/*
 * Lets the user pick a role, stored as an int under "USERROLE" in the same preferences file as
 * LoginActivity's credentials, and shows the Eula each time the screen opens. On open, the saved
 * code preselects the matching radio button. On submit, the choice is written back, and the screen
 * closes only if a role was picked.
 */
package com.app.traikoo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.traikoo.util.Eula;

public class UserRole extends BaseActivity {
	public static final String ROLEPREF = "com.app.traikoo" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_role);
		roleGroup=(RadioGroup)findViewById(R.id.user_role);
		Button b=(Button)findViewById(R.id.submit_role);
		b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sp= getSharedPreferences(ROLEPREF,MODE_PRIVATE);
				SharedPreferences.Editor e=sp.edit();
				boolean flag=true;
				int t=0;
				switch(roleGroup.getCheckedRadioButtonId())
				{
				// Codes: dad 1, mom 2, sos 3; 0 means nothing is selected.
				case R.id.role_mom:
					t=2;
					break;
				case R.id.role_dad:
					t=1;
					break;
				case R.id.role_sos:
					t=3;
					break;
				default:
					flag=false;
				}
				// This is written even with no selection, so an empty submit stores 0, clearing
				// any earlier role, and the screen stays open.
				e.putInt("USERROLE", t);
				e.commit();
				Toast.makeText(getApplicationContext(), t+"", Toast.LENGTH_LONG).show();
				if(flag)
				finish();
			}
		});
		SharedPreferences sp= getSharedPreferences(ROLEPREF,MODE_PRIVATE);
        int x=sp.getInt("USERROLE", 0);
        RadioButton r=null;
        // A stored code outside 1 to 3 leaves r null, so nothing is preselected.
        switch (x) {
        case 0:
        	break;
        case 1:
        	 r=(RadioButton)findViewById(R.id.role_dad);
        	break;
        case 2:
        	 r=(RadioButton)findViewById(R.id.role_mom);
        	break;
        case 3:
        	 r=(RadioButton)findViewById(R.id.role_sos);
        	break;
		}
        if(r!=null)
        r.setChecked(true);
        new Eula(this).show();
	}
	RadioGroup roleGroup;
	// Leaving is only allowed once a role has been picked.
	@Override
	public void onBackPressed() {
		// -1 is RadioGroup's value for no checked button; in that case the back press is
		// swallowed.
		if(roleGroup.getCheckedRadioButtonId()!=-1)
		 super.onBackPressed();
		
	}

}
