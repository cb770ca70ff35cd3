package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Walks its row; at an edge it turns, and once its rebounds are spent it asks to change place.
 */
public abstract class Demon extends Sprite {

	private SpriteOutListener listener = null;
	private int rebounds = 0;
	private int turns = 0;

	public Demon(GameView view, Resources res, int image, Items speed) {
		super(view, res, image);
		xSpeed = position.getSpeed(speed) * (rnd.hasCaraCruz() ? 1 : -1);
	}

	/**
	 * Starts at a random place of the row.
	 */
	protected void setRow(int cota) {
		x = rnd.nextInt(view.getWidth() - width);
		y = cota;
	}

	@Override
	protected void update() {
		super.update();
		if (rebound()) {
			if (turns++ < rebounds || listener == null) {
				xSpeed = -xSpeed;
			} else {
				turns = 0;
				listener.goChange(this);
			}
		}
	}

	public void setRebounds(int rebounds) {
		this.rebounds = rebounds;
	}

	public void addSpriteChangeListener(SpriteOutListener listener) {
		this.listener = listener;
	}

	/**
	 * Both demons vanish into the mix.
	 */
	public void mix(Demon demon) {
		setEnabled(false);
		demon.setEnabled(false);
	}

	/**
	 * Moves to a random place of its row.
	 */
	protected void reubicate() {
		setRow(y);
	}
}
