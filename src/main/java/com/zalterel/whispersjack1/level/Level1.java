/*
 * Level one activity: it shows a Level1Game view and reports level 1, so a win leads to level 2.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level1 extends GameDisplayLevel {
	
	@Override
	protected GameView getGameView(Context context) {
		return new  Level1Game(context);
	}

	@Override
	protected int getLevel() {
		return 1;
	}
	   
}
