/*
 * Level 3 entry: reports level number 3 and creates a Level3Game for display.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level3
  extends GameDisplayLevel
{
  @Override
  protected int getLevel() {
    return 3;
  }
 
  @Override
  protected GameView getGameView(Context context) {
    return new Level3Game(context);
  }
  
}
