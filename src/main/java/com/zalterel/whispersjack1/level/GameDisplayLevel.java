/*
 * On a win, starts PreLevel with getLevel() + 1 and the score as extras. On a loss, starts
 * GameOver. GameDisplay then closes this activity.
 */
package com.zalterel.whispersjack1.level;

import android.content.Intent;
import android.os.Bundle;

import com.zalterel.whispersjack1.GameOver;
import com.zalterel.whispersjack1.PreLevel;

public abstract class GameDisplayLevel extends GameDisplay {

	protected int getNextLevel(){
		return getLevel() + 1;		
	}
	
	@Override	
	protected void processGameWin(int score) {		
		Bundle bundle = new Bundle();
		bundle.putInt("level", getNextLevel());
		bundle.putInt("score", score);
		startActivity(new Intent(this, PreLevel.class)
				.putExtras(bundle));
	}

	@Override
	protected void processGameOver() {
		startActivity(new Intent(this, GameOver.class));		
	}
	
	protected abstract int getLevel();
	
}
