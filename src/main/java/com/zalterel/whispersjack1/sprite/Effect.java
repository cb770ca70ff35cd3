package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;

/**
 * Runs for a number of frames over the sprite it is set on, then stops and tells its listener.
 */
public abstract class Effect extends Sprite {

	protected SpriteOutListener listener = null;
	protected int frames = 0;
	protected int run = 0;

	public Effect(GameView view, Resources res, int image, int frames) {
		super(view, res, image);
		this.frames = frames;
	}

	@Override
	public void set(Sprite sprite) {
		super.set(sprite);
		run = frames;
	}

	public void addEffectStopListener(SpriteOutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void update() {
		super.update();
		if (--run <= 0) {
			setEnabled(false);
			finish();
		}
	}

	protected void finish() {
		listener.notifyEffectFinish(this);
	}
}
