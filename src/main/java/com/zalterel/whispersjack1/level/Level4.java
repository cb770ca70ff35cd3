/*
 * Level 4 entry: reports level number 4 and builds a Level4Game view.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level4
  extends GameDisplayLevel
{
  @Override
  protected int getLevel() {
    return 4;
  }
 
  @Override
  protected GameView getGameView(Context context) {
    return new Level4Game(context);
  }
    
}
