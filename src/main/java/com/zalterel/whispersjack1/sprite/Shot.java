package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * A shot flies straight up or down from the sprite that fired it until it reaches something or
 * leaves the screen.
 */
public abstract class Shot extends Sprite {

	public Shot(GameView view, Resources res, Items item) {
		super(view, res, item.getResource());
		ySpeed = position.getSpeed(item);
	}

	@Override
	protected void update() {
		super.update();
		if (y + height < 0 || y > view.getHeight()) {
			clear();
			goOut();
		}
	}

	protected void goOut() {
	}

	public void clear() {
		setEnabled(false);
	}

	public void reached(Sprite target) {
		clear();
		target.setEnabled(false);
	}
}
