/*
 * Takes its image and upward speed from the HIT item, while Shot handles leaving and reaching.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Jack's shot, flying up.
 */
public class Hit extends Shot {

	public Hit(GameView view, Resources res) {
		super(view, res, Items.HIT);
	}
}
