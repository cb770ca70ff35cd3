package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;

/**
 * Stands over Jack when the level is won.
 */
public class Winner extends Effect {

	public Winner(GameView view, Resources res) {
		super(view, res, R.drawable.winner, 40);
	}
}
