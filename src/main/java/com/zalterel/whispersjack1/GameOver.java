/*
 * Ends the game with a full-screen centred message, while buildText supplies the shared look,
 * large centred text in the game's colours, that PreLevel reuses for its own screens.
 */
package com.zalterel.whispersjack1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows that the game is over.
 */
public class GameOver extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = buildText(this);
		text.setText(R.string.game_over);
		setContentView(text);
	}

	/**
	 * Builds only the styled view, with no text or click handler, so each caller sets those; size
	 * 32 is in scaled pixels, the TextView default unit.
	 */
	static TextView buildText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(32);
		text.setBackgroundColor(context.getResources().getColor(R.color.wjack_backg));
		text.setTextColor(context.getResources().getColor(R.color.wjack_default));
		return text;
	}
}
