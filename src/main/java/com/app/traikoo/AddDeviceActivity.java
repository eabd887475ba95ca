/*
 * Lets the user register a device by typing its IMEI and passcode. On submit the two fields are
 * packed into an AddDeviceData request and, only if NetworkUtils reports a connection, sent
 * through ExecuteCommand.addDevice. Success closes the screen. Failure or no connection only shows
 * a toast, which leaves the typed values in place for another try.
 */
package com.app.traikoo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.traikoo.jsonmodel.request.AddDeviceData;
import com.app.traikoo.network.ExecuteCommand;
import com.app.traikoo.network.HttpResponseResult;
import com.app.traikoo.response.responeinterface.HttpResponseUpdateListener;
import com.app.traikoo.util.NetworkUtils;

public class AddDeviceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device);

		Button submit = (Button) findViewById(R.id.submitdevice);
		// Declared final so the anonymous click listener can use it; the text is read when the
		// button is clicked, not when the screen is built.
		final EditText IMEI = (EditText) findViewById(R.id.imei);
		final EditText passcode = (EditText) findViewById(R.id.passcode);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are sent exactly as typed, so empty fields go out as empty strings.
				AddDeviceData lAddDeviceData = new AddDeviceData(IMEI.getText()
						.toString(), passcode.getText().toString());
				if (NetworkUtils.getInstance(getApplicationContext())
						.isOnline()) {
					ExecuteCommand.addDevice(lAddDeviceData,
							new HttpResponseUpdateListener() {

								@Override
								public void onSuccess(HttpResponseResult aResult) {
									Toast.makeText(AddDeviceActivity.this,
											"Added successfully",
											Toast.LENGTH_SHORT).show();
									finish();
								}

								@Override
								public void onFailure(HttpResponseResult aResult) {
									Toast.makeText(AddDeviceActivity.this,
											"failed", Toast.LENGTH_SHORT)
											.show();

								}
							});
				} else {
					Toast.makeText(getApplicationContext(), "No Internet",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

}
