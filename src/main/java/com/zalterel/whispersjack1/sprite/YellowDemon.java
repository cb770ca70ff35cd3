/*
 * A demon placed at a random x on the given row which, unlike the green and red demons, is enabled
 * as soon as it is built.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

public class YellowDemon extends Demon {

	public YellowDemon(GameView view, Resources res, int row) {
		super(view, res, R.drawable.yellow_demon, Items.DEMON);
		setRow(position.get(row));
		setEnabled(true);
	}
}
