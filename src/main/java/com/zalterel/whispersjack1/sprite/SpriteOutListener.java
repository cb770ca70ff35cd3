package com.zalterel.whispersjack1.sprite;

/**
 * Told when a sprite leaves the screen or must change place, and when an effect ends.
 */
public interface SpriteOutListener {

	void goOut(Sprite sprite);

	void goChange(Sprite sprite);

	void notifyEffectFadeFinish(Sprite sprite, Fade fade);

	void notifyEffectFinish(Sprite sprite);
}
