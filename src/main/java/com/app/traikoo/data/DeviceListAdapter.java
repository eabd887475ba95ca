/*
 * Shows each device from the shared static list WebData.mDeviceListItems as a row with a photo,
 * name, mute toggle and action buttons, and passes each button press with the row's position to a
 * DeviceListFragmentListener. The adapter keeps no list of its own: the item count and row data
 * are read from WebData on every call, so a change to that list only shows after a notify call on
 * the adapter. A row photo comes from the bitmap cached on the item, else from an image path
 * stored in the "ImageUri" preferences, else a bundled drawable. A path that loads is cached back
 * onto the item.
 */
package com.app.traikoo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.traikoo.R;
import com.app.traikoo.fragmentlistener.DeviceListFragmentListener;
import com.app.traikoo.util.BitmapUtils;

import java.io.IOException;
import java.net.URL;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    private static final String TAG = "DeviceListAdapter";
    private Context mContext;
    /**
     * Receives the row position of every button press; the adapter calls it directly, so it must
     * be set.
     */
    private DeviceListFragmentListener mListener;

    public DeviceListAdapter(Context aContext,DeviceListFragmentListener aListener) {
        Log.d(TAG,"DeviceListAdapter");
        mContext = aContext;
        mListener = aListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG,"onCreateViewHolder " + WebData.mDeviceListItems.size());
    View lView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.devicelist_row, null, false);

    ViewHolder lHolder = new ViewHolder(lView);
    return lHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int aPosition) {
        Log.d(TAG,"onBindViewHolder " + WebData.mDeviceListItems.size());
        // Each listener captures the position the row was bound at, so a row's buttons act on that
        // index of WebData.mDeviceListItems.
        holder.mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPhotoClick(aPosition);
            }
        });
        holder.mHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHistoryClick(aPosition);
            }
        });
        holder.mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLocationClick(aPosition);
            }
        });
        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCallClick(aPosition);
            }
        });
        holder.mSilent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMuteClick(aPosition);
            }
        });
        holder.mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSettingClick(aPosition);
            }
        });

        DeviceListItem lDeviceListItem = WebData.mDeviceListItems.get(aPosition);
        holder.mName.setText(lDeviceListItem.getMyName());
        // The toggle shows the stored mute flag; a press only reports the click, and the adapter
        // itself never writes the new state back to the item.
        holder.mSilent.setChecked(lDeviceListItem.isMyMute());
        Bitmap lBitmap = lDeviceListItem.getMyBitmap();
        // Looked up on every bind, even when a cached bitmap is then used.
        String lPath = getBitmapFromPreference(aPosition);

        // Order of sources: bitmap already cached on the item, then the path saved in preferences,
        // then a drawable.
        if(lBitmap != null){
            holder.mPhoto.setImageBitmap(lBitmap);
            WebData.mDeviceListItems.get(aPosition).setMyBitmap(lBitmap);
        }else{
            if(lPath != null){
                // Storing the resized image on the item means later binds of this row take the
                // first branch and skip reading the file again.
                Bitmap lImage = BitmapUtils.resizeToIcon(lPath,true);
                if(lImage != null){
                    holder.mPhoto.setImageBitmap(lImage);
                    WebData.mDeviceListItems.get(aPosition).setMyBitmap(lImage);
                }else{
                    // A path is stored but no image could be made from it, so the row gets the
                    // same placeholder as a device with no photo.
                    holder.mPhoto.setImageResource(R.drawable.family2);
                }

            }else if(lDeviceListItem.getMyPhotoUrl() != null){
                holder.mPhoto.setImageResource(R.drawable.family1);
            }else{
                holder.mPhoto.setImageResource(R.drawable.family2);
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG,"getItemCount " + WebData.mDeviceListItems.size());
        // Size of the shared list at call time; RecyclerView relies on it staying in step with the
        // list until the next notify.
        return WebData.mDeviceListItems.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhoto;
        private TextView mName;
        private ImageButton mHistory;
        private ImageButton mLocation;
        private ImageButton mCall;
        private ToggleButton mSilent;
        private ImageButton mSetting;
        private RelativeLayout mUpper;
        private LinearLayout mLower;

        public ViewHolder(View view){
            super(view);
            mPhoto = (ImageView) view.findViewById(R.id.photo);
            mName = (TextView) view.findViewById(R.id.name);
            mHistory = (ImageButton) view.findViewById(R.id.history);
            mLocation = (ImageButton) view.findViewById(R.id.location);
            mCall = (ImageButton) view.findViewById(R.id.call);
            mSilent = (ToggleButton) view.findViewById(R.id.silent);
            mSetting = (ImageButton) view.findViewById(R.id.device_setting);
            mUpper = (RelativeLayout) view.findViewById(R.id.upper);
            mLower = (LinearLayout) view.findViewById(R.id.lower);
        }
    }

    private class DownloadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private int position;

        public DownloadImageAsyncTask(int aPosition){
            position = aPosition;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap lBitmap = null;
            try {
                Log.d(TAG,"getBitmapFromUrl -> " + params[0]);
                URL imageURL = new URL(params[0]);
                lBitmap = BitmapUtils.getBitmapFromUrl(imageURL);

            } catch (IOException e) {
                Log.e("error", "Downloading Image Failed");
            }

            return lBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            WebData.mDeviceListItems.get(position).setMyBitmap(result);
            DeviceListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Builds the key by joining device name and device id with no separator, e.g. name "Kid" and
     * id "42" give "Kid42". Returns the string stored under that key in the private "ImageUri"
     * file, or null when there is none.
     */
    private String getBitmapFromPreference(int aPosition) {
        SharedPreferences lPref = mContext.getSharedPreferences("ImageUri",Context.MODE_PRIVATE);
        String lKey = WebData.mDeviceListItems.get(aPosition).getMyName() +
                WebData.mDeviceListItems.get(aPosition).getMyDeviceId();
        return lPref.getString(lKey,null);
    }
}
