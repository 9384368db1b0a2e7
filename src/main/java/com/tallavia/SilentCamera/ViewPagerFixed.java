/*
 * Both touch entry points delegate to ViewPager inside try blocks. When the parent throws, the
 * method returns false.
 */
package com.tallavia.SilentCamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 ViewPager that swallows any exception thrown while handling touch events.
 */
public class ViewPagerFixed extends ViewPager {
	
	public ViewPagerFixed(Context context) {
		super(context);
	}
	
	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent (MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Throwable e) {}
		// Returning false from the intercept call leaves the touch to the child views instead of
		// the pager.
		return false;
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (Throwable e) {}
		// False reports the event as not consumed by this pager.
		return false;
	}
}
