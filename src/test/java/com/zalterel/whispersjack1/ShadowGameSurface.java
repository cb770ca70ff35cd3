package com.zalterel.whispersjack1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part under Robolectric, which gives a SurfaceView no surface: its holder's canvas
 * draws on one Bitmap of the view's size, the frame that the game loop last drew.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;
	private final FrameHolder holder = new FrameHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class FrameHolder extends FakeSurfaceHolder {

		public Bitmap frame = null;

		@Override
		public Canvas lockCanvas() {
			if (frame == null)
				frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}
	}
}
