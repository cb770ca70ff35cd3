/*
 * Lays a fading cloud over a sprite: set hides the sprite and centres the cloud on it, update
 * ramps the paint alpha over the effect's frames, and finish reports which fade ended so the
 * listener can release or move the sprite.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;
import android.graphics.Paint;

import com.zalterel.whispersjack1.level.GameView;

/**
 * Fades in or out over the sprite it holds, which stays disabled until the cloud releases it.
 */
public abstract class Cloud extends Effect {

	private Sprite sprite = null;
	private Fade fade = Fade.IN;

	public Cloud(GameView view, Resources res, int image) {
		super(view, res, image, 15);
		paint = new Paint();
	}

	public void set(Sprite sprite, Fade fade) {
		this.sprite = sprite;
		this.fade = fade;
		sprite.setEnabled(false);
		set(sprite);
	}

	@Override
	protected void update() {
		super.update();
		// Run is already decremented here, so with 15 frames alpha runs from 238 down to 0, and IN
		// turns that into a rising opacity.
		int alpha = 255 * run / frames;
		paint.setAlpha(fade == Fade.IN ? 255 - alpha : alpha);
	}

	@Override
	protected void finish() {
		listener.notifyEffectFadeFinish(this, fade);
	}

	public void release() {
		sprite.setEnabled(true);
	}

	public void reubicate(Fade fade) {
		((Demon) sprite).reubicate();
		set(sprite, fade);
	}
}
