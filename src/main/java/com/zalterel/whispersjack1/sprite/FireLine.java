package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;

/**
 * A fire line on a back row, from the left (side) or the right edge, with its pumpkin at the inner
 * end. It starts unlit; only a lit line stops the hit.
 */
public class FireLine extends Sprite {

	private Pumpkin pumpkin = null;

	public FireLine(GameView view, Resources res, int row, boolean side) {
		super(view, res, R.drawable.fire_line);
		x = side ? 0 : view.getWidth() - width;
		y = position.getBack(row);
	}

	public void setPumpkin(Pumpkin pumpkin) {
		this.pumpkin = pumpkin;
		pumpkin.set(this);
		pumpkin.x = (x == 0 ? width : x - pumpkin.width);
	}

	public boolean isDisabled() {
		return !isEnabled();
	}

	@Override
	protected void update() {
		int from = x;
		super.update();
		if (rebound())
			xSpeed = -xSpeed;
		pumpkin.x += x - from;
	}
}
