package com.zalterel.whispersjack1.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalterel.whispersjack1.Generator;
import com.zalterel.whispersjack1.level.GameView;
import com.zalterel.whispersjack1.level.Position;

/**
 * A bitmap that moves by its speed on every frame while it is enabled.
 */
public abstract class Sprite {

	protected GameView view = null;
	protected Position position = Position.getInstance();
	protected Generator rnd = Generator.getInstance();
	protected Bitmap bmp = null;
	protected Paint paint = null;
	protected int x = 0;
	protected int y = 0;
	protected int xSpeed = 0;
	protected int ySpeed = 0;
	protected int width = 0;
	protected int height = 0;
	private boolean enabled = false;

	public Sprite(GameView view, Resources res, int image) {
		this.view = view;
		bmp = BitmapFactory.decodeResource(res, image);
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	public void drawing(Canvas canvas) {
		if (!enabled)
			return;
		update();
		if (enabled)
			canvas.drawBitmap(bmp, x, y, paint);
	}

	protected void update() {
		x += xSpeed;
		y += ySpeed;
	}

	/**
	 * Keeps the sprite inside the screen's width; true when it was at an edge.
	 */
	protected boolean rebound() {
		int right = view.getWidth() - width;
		if (x >= 0 && x <= right)
			return false;
		x = Math.max(0, Math.min(x, right));
		return true;
	}

	/**
	 * Puts this sprite, enabled, centred on the other one.
	 */
	public void set(Sprite sprite) {
		x = sprite.x + (sprite.width - width) / 2;
		y = sprite.y + (sprite.height - height) / 2;
		setEnabled(true);
	}

	public boolean isCollition(Sprite sprite) {
		return enabled && sprite.enabled
				&& x < sprite.x + sprite.width && sprite.x < x + width
				&& y < sprite.y + sprite.height && sprite.y < y + height;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
