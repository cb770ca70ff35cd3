package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Walks the bottom of the screen the way the last swipe sent him, stopping at the edges.
 */
public class Jack extends Sprite {

	public Jack(GameView view, Resources res) {
		super(view, res, Items.JACK.getResource());
		x = (view.getWidth() - width) / 2;
		y = view.getHeight() - height;
		setEnabled(true);
	}

	@Override
	protected void update() {
		super.update();
		rebound();
	}

	public void changeLeftDirection() {
		xSpeed = -position.getSpeed(Items.JACK);
	}

	public void changeRightDirection() {
		xSpeed = position.getSpeed(Items.JACK);
	}
}
