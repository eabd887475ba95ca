/*
 * Picks a new photo for one device in the shared WebData.mDeviceListItems list; the device's index
 * arrives in the POSITION_EXTRA extra. The camera and gallery buttons each start a picker for
 * result. onActivityResult turns the answer into a bitmap and stores the image's file path in the
 * "ImageUri" preferences. setImage then puts the bitmap on the list item, sets the result and
 * finishes. The caller gets RESULT_OK only when a bitmap was obtained.
 */
package com.app.traikoo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.app.traikoo.data.WebData;
import com.app.traikoo.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ChangePhotoDialog extends Activity {

	/**
	 * These request codes tell the camera and gallery answers apart in onActivityResult.
	 */
	private static final int CAMERA_REQUEST = 1011;
	private static final int GALLERY_REQUEST = 1012;

	public static final String POSITION_EXTRA = "Position";

	private ImageView mPhotoView;
	private int mPosition;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_photo);

		// Defaults to -1 when the extra is absent; the value indexes the shared list here, in
		// setImage and in saveUri.
		mPosition = getIntent().getIntExtra(POSITION_EXTRA, -1);

		mPhotoView = (ImageView) findViewById(R.id.photo);
		
		Bitmap lBitmap = WebData.mDeviceListItems.get(mPosition).getMyBitmap();
		if (lBitmap != null) {
			mPhotoView.setImageBitmap(lBitmap);
		}
	}

	public void onCameraClick(View v) {
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
		 
		
	}

	public void onGalleryClick(View v) {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, GALLERY_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays null on cancel or an unknown request code, so setImage reports RESULT_CANCELED.
		Bitmap lPhoto = null;
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == GALLERY_REQUEST) {
				Uri selectedImageUri = data.getData();
				saveUri(uriToPath(selectedImageUri));
				lPhoto = BitmapUtils.getBitmapFromUri(this, selectedImageUri,
						true);
			} else if (requestCode == CAMERA_REQUEST) {
				// The camera hands back a bitmap in the "data" extra. It is written as a JPEG on
				// external storage, named by the current time in milliseconds, and its path is
				// stored only if the write succeeded.
				lPhoto = (Bitmap) data.getExtras().get("data");
				String path = Environment.getExternalStorageDirectory() + "/"
						+ Calendar.getInstance().getTimeInMillis() + ".jpg";
				
				if(savePhotoToGallery(path, lPhoto))
					saveUri(path);
				// Cropping to a circle happens after saving, so the file on disk keeps the
				// uncropped picture.
				lPhoto = BitmapUtils.makeCircleBitmap(lPhoto);
			}
		}
		setImage(lPhoto);
	}

	private void setImage(Bitmap aPhoto) {
		if (aPhoto != null) {
			mPhotoView.setImageBitmap(aPhoto);
			WebData.mDeviceListItems.get(mPosition).setMyBitmap(aPhoto);
			setResult(Activity.RESULT_OK);
		} else
			setResult(Activity.RESULT_CANCELED);
		finish();
	}

	
	private boolean savePhotoToGallery(String aPath, Bitmap aBitmap) {
		boolean isSaved = false;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// 100 is the highest JPEG quality setting.
		aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File file = new File(aPath);
		try {
			file.createNewFile();

			try (FileOutputStream fo = new FileOutputStream(file)) {
				fo.write(bytes.toByteArray());
			}
			isSaved = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isSaved;
	}

	private String uriToPath(Uri aPathUri) {
		// Asks the media provider for the DATA column, which holds the file path, and reads it
		// from the first row.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(aPathUri, projection, null,
				null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String lPath = cursor.getString(column_index);
		cursor.close();
		return lPath;
	}

	private void saveUri(String aPath) {
		SharedPreferences lPref = getSharedPreferences("ImageUri", MODE_PRIVATE);
		SharedPreferences.Editor lEditor = lPref.edit();
		// The key is the device name followed directly by its id with no separator: name "Car" and
		// id "12" give "Car12".
		String lKey = WebData.mDeviceListItems.get(mPosition).getMyName()
				+ WebData.mDeviceListItems.get(mPosition).getMyDeviceId();
		lEditor.putString(lKey, aPath);
		// commit writes synchronously; its boolean result is not checked.
		lEditor.commit();
	}

}
