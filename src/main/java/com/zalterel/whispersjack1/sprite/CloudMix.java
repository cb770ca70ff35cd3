package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;

/**
 * Covers a green and a yellow demon that mixed, between the two.
 */
public class CloudMix extends Cloud {

	public CloudMix(GameView view, Resources res) {
		super(view, res, R.drawable.cloud_mix);
	}

	public void set(Sprite one, Sprite theOther, Fade fade) {
		set(one, fade);
		x += (theOther.x - one.x) / 2;
	}
}
