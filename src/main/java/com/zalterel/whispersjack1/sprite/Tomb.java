/*
 * An effect that runs 40 frames at the TOMB item's vertical speed, then disables itself and
 * notifies its listener.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Rises from where Jack fell.
 */
public class Tomb extends Effect {

	public Tomb(GameView view, Resources res) {
		super(view, res, Items.TOMB.getResource(), 40);
		ySpeed = position.getSpeed(Items.TOMB);
	}
}
