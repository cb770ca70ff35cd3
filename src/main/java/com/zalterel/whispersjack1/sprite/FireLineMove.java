package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * A fire line that, once lit, slides from edge to edge carrying its pumpkin.
 */
public class FireLineMove extends FireLine {

	public FireLineMove(GameView view, Resources res, int row, boolean side, int velocity) {
		super(view, res, row, side);
		xSpeed = (position.getSpeed(Items.LINEMOVE) + velocity) * (side ? 1 : -1);
	}
}
