/*
 * An effect that runs 25 frames at the SOUL item's vertical speed, then disables itself and
 * notifies its listener.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Rises from a dead demon.
 */
public class LostSoul extends Effect {

	public LostSoul(GameView view, Resources res) {
		super(view, res, Items.SOUL.getResource(), 25);
		ySpeed = position.getSpeed(Items.SOUL);
	}
}
