/*
 * Level 6 entry: reports level number 6 and creates a Level6Game view.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level6
  extends GameDisplayLevel
{
  @Override
  protected int getLevel() {
    return 6;
  }
 
  @Override
  protected GameView getGameView(Context context) {
    return new Level6Game(context);
  }
  
}
