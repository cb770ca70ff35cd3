/*
 * Sits between levels, reading the level number and score from the intent that opened it; with no
 * extras it shows level 1 and score 0, and a tap starts that level's activity with the score and
 * closes this screen.
 */
package com.zalterel.whispersjack1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalterel.whispersjack1.level.Level1;
import com.zalterel.whispersjack1.level.Level2;
import com.zalterel.whispersjack1.level.Level3;
import com.zalterel.whispersjack1.level.Level4;
import com.zalterel.whispersjack1.level.Level5;
import com.zalterel.whispersjack1.level.Level6;
import com.zalterel.whispersjack1.level.Level7;

/**
 * Shows the level to come and the score so far; a tap starts that level with the score. Past the
 * last level it shows the final score.
 */
public class PreLevel extends Activity implements View.OnClickListener {

	/**
	 * The activity for level n is at index n - 1, so the playable levels run from 1 to 7.
	 */
	private static final Class<?>[] LEVELS = { Level1.class, Level2.class, Level3.class,
			Level4.class, Level5.class, Level6.class, Level7.class };

	private int level = 1;
	private int score = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		level = getIntent().getIntExtra("level", 1);
		score = getIntent().getIntExtra("score", 0);

		TextView text = GameOver.buildText(this);
		// Level 8 or beyond has no activity, so no click listener is set and the final score
		// simply stays on screen.
		if (level > LEVELS.length) {
			text.setText(getString(R.string.final_score, score));
		} else {
			text.setText(getString(R.string.level, level, score));
			text.setOnClickListener(this);
		}
		setContentView(text);
	}

	@Override
	public void onClick(View view) {
		// finish drops this screen, so the next PreLevel comes from the level itself, carrying
		// level and score extras, as the flow tests check.
		startActivity(new Intent(this, LEVELS[level - 1]).putExtra("score", score));
		finish();
	}
}
