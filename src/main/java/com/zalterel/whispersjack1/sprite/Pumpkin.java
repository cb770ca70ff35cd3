package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;

/**
 * The pumpkin that holds a fire line; its line places it.
 */
public class Pumpkin extends Sprite {

	public Pumpkin(GameView view, Resources res) {
		super(view, res, R.drawable.pumpkin);
	}
}
