/*
 * Decodes pictures from a content Uri, a file path or a URL. The first two are scaled to a fixed
 * square and, when asked, cut to a circle by makeCircleBitmap. The URL path returns the decoded
 * picture unscaled. A null from decoding passes through as null instead of failing.
 */
package com.app.traikoo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes the devices' photos and scales them to the size of a row's photo, round when asked.
 */
public class BitmapUtils {

	/**
	 * Side in pixels of a device photo on its row.
	 */
	private static final int ICON_SIZE = 96;

	public static Bitmap getBitmapFromUri(Context aContext, Uri aUri, boolean aCircle) {
		Bitmap lBitmap = null;
		try {
			// If openInputStream throws an IOException, lBitmap stays null, and toIcon turns that
			// into a null result.
			InputStream lStream = aContext.getContentResolver().openInputStream(aUri);
			lBitmap = BitmapFactory.decodeStream(lStream);
			lStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return toIcon(lBitmap, aCircle);
	}

	public static Bitmap resizeToIcon(String aPath, boolean aCircle) {
		return toIcon(BitmapFactory.decodeFile(aPath), aCircle);
	}

	public static Bitmap getBitmapFromUrl(URL aUrl) throws IOException {
		InputStream lStream = aUrl.openStream();
		try {
			return BitmapFactory.decodeStream(lStream);
		} finally {
			lStream.close();
		}
	}

	/**
	 * The largest centred circle of the picture; the corners are left transparent.
	 */
	public static Bitmap makeCircleBitmap(Bitmap aBitmap) {
		// The side is the shorter edge. A 60x30 picture gives a 30x30 output, drawn at x = (30 -
		// 60) / 2 = -15, so 15 pixels are cut from each end.
		int lSize = Math.min(aBitmap.getWidth(), aBitmap.getHeight());
		Bitmap lOut = Bitmap.createBitmap(lSize, lSize, Bitmap.Config.ARGB_8888);
		Canvas lCanvas = new Canvas(lOut);
		Paint lPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lCanvas.drawCircle(lSize / 2f, lSize / 2f, lSize / 2f, lPaint);
		// SRC_IN keeps picture pixels only where the circle drawn just before is opaque, which is
		// why the circle has to be drawn first.
		lPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		lCanvas.drawBitmap(aBitmap, (lSize - aBitmap.getWidth()) / 2f,
				(lSize - aBitmap.getHeight()) / 2f, lPaint);
		return lOut;
	}

	private static Bitmap toIcon(Bitmap aBitmap, boolean aCircle) {
		if (aBitmap == null) {
			return null;
		}
		// Scaling ignores the aspect ratio, so every picture becomes 96x96, and the circle crop is
		// then centred on the whole squeezed picture.
		Bitmap lIcon = Bitmap.createScaledBitmap(aBitmap, ICON_SIZE, ICON_SIZE, true);
		return aCircle ? makeCircleBitmap(lIcon) : lIcon;
	}
}
