/*
 * Level 2 entry: reports level number 2 and supplies a Level2Game as its view.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level2
  extends GameDisplayLevel
{  
  @Override
  protected int getLevel() {
    return 2;
  }
 
  @Override
  protected GameView getGameView(Context context) {
    return new Level2Game(context);
  }
    
}
