/*
 * Level 5 entry: reports level number 5 and returns a Level5Game as its view.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level5
  extends GameDisplayLevel
{
  
  @Override
  protected int getLevel() {
    return 5;
  }
 
  @Override
  protected GameView getGameView(Context context) {
    return new Level5Game(context);
  }
  
}
