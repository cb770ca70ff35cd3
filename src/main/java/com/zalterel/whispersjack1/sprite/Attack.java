package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;

import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Items;

/**
 * A demon's throw, falling down; leaving the screen it is handed back through goOut.
 */
public class Attack extends Shot {

	private SpriteOutListener listener = null;

	public Attack(GameView view, Resources res) {
		super(view, res, Items.ATTACK);
	}

	public void addSpriteOutListener(SpriteOutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void goOut() {
		listener.goOut(this);
	}
}
