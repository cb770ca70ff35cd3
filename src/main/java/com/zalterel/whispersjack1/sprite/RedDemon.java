package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Starts free: it appears where a green and a yellow demon mixed, and throws when above Jack.
 */
public class RedDemon extends Demon {

	private Jack jack = null;

	public RedDemon(GameView view, Resources res, Jack jack) {
		super(view, res, Items.RDEMON.getResource(), Items.RDEMON);
		this.jack = jack;
	}

	public boolean hasAttack() {
		return isEnabled() && x < jack.x + jack.width && jack.x < x + width;
	}
}
