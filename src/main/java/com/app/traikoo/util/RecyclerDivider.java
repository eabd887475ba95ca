/*
 * Loads the theme's listDivider drawable once. On each draw pass it places that drawable under the
 * visible children, spanning the list's width inside its padding.
 */
package com.app.traikoo.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below every row but the last.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

	private Drawable mDivider;

	public RecyclerDivider(Context aContext) {
		TypedArray lAttrs = aContext.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		mDivider = lAttrs.getDrawable(0);
		// recycle hands the TypedArray back to the platform; the drawable read from it stays in
		// use.
		lAttrs.recycle();
	}

	@Override
	public void onDraw(Canvas aCanvas, RecyclerView aParent, RecyclerView.State aState) {
		int lLeft = aParent.getPaddingLeft();
		int lRight = aParent.getWidth() - aParent.getPaddingRight();
		// Stopping one short of getChildCount skips the last visible child, so three visible rows
		// get two dividers.
		for (int i = 0; i < aParent.getChildCount() - 1; i++) {
			View lChild = aParent.getChildAt(i);
			int lTop = lChild.getBottom();
			mDivider.setBounds(lLeft, lTop, lRight, lTop + mDivider.getIntrinsicHeight());
			mDivider.draw(aCanvas);
		}
	}
}
