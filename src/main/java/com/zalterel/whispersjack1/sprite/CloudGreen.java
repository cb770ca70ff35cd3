/*
 * A fading cloud drawn with the green image; all of its behaviour comes from Cloud.
 */
package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.level.GameView;

public class CloudGreen extends Cloud {

	public CloudGreen(GameView view, Resources res) {
		super(view, res, R.drawable.cloud_green);
	}
}
