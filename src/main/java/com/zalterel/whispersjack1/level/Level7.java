/*
 * Level 7 screen: it supplies a Level7Game as its view and reports 7 as its number.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;

public class Level7 extends GameDisplayLevel {


    @Override
    protected GameView getGameView(Context context) {
        return new Level7Game(context);
    }

    @Override
    protected int getLevel() {
        return 7;
    }
}
