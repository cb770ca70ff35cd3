package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * Starts free: it comes in through a green cloud.
 */
public class GreenDemon extends Demon {

	private int row = 0;

	public GreenDemon(GameView view, Resources res, int row) {
		super(view, res, R.drawable.green_demon, Items.DEMON);
		this.row = row;
		setRow(position.get(row));
	}

	/**
	 * Moves the demon to the back rows, counted up from the bottom.
	 */
	public void changeCotaCelo() {
		y = position.getBack(row);
	}
}
