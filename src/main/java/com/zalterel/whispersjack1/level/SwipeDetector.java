package com.zalterel.whispersjack1.level;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tells a swipe from a press: a release farther than SWIPE_DP from where the press began is a
 * swipe, reported to the listener by its main direction.
 */
public class SwipeDetector {

	private static final float SWIPE_DP = 40.0f;

	private SwipeListener listener = null;
	private float downX = 0;
	private float downY = 0;

	public SwipeDetector(SwipeListener listener) {
		this.listener = listener;
	}

	public boolean onTouch(Context context, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return false;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			float distance = SWIPE_DP * context.getResources().getDisplayMetrics().density;
			if (Math.max(Math.abs(dx), Math.abs(dy)) <= distance)
				return false;
			if (Math.abs(dx) > Math.abs(dy)) {
				if (dx < 0)
					listener.onLeftSwipe();
				else
					listener.onRightSwipe();
			} else if (dy < 0)
				listener.onUpSwipe();
			else
				listener.onDownSwipe();
			return true;
		}
		return false;
	}
}
