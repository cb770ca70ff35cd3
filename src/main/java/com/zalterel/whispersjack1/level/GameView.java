package com.zalterel.whispersjack1.level;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 *  Sub-class of SurfaceView to display a game. It create a private thread which controls 
 *  the animation and draw all the sprites. The surface create the sprites when it is created.
 *  @see Sprite View to draw game
 */
public abstract class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private Bitmap background = null;
	private SurfaceHolder holder = null;
	// Game loop Thread
	private GameLoopThread gameLoopThread = null;
	protected List<Sprite> sprites = null;
	protected Context context;	
	
	protected boolean winned = false;
	protected int score = 0;
	
	public GameView (Context context) {
		// A value of 0 selects the loop thread's default of 15 fps.
		this(context, 0l);
	}	
	
	public GameView (Context context, long fps) {
		super(context);
		this.context = context;
		this.gameLoopThread = (fps == 0 ? new GameLoopThread(this) : new GameLoopThread(this, fps));		
		this.holder = getHolder();
		this.sprites = new ArrayList<Sprite>();
		this.winned = false;
		holder.addCallback(this);
		setFocusable(true);		
	}
	
	protected void setScore(int score){
		this.score = score;		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, 
								int width , int height) {
	}

	/**
	 * Stops the loop and waits for the thread to end, retrying after interrupts, so no frame is
	 * drawn on a destroyed surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		gameLoopThread.setRunning(false);
		while (retry) {
			try {
				gameLoopThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}

		}
	}

	@Override
	/**
	 * Create background and the sprites using the surface
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// The background and sprites exist before the thread starts, so the first frame can draw
		// them. Thread.start works only once, so this view supports a single surface creation.
		background = buildBackground();
		createSprites();
		gameLoopThread.setRunning(true);
		gameLoopThread.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		paintBackground(canvas);
		
		// refresh position to all sprites //
		for (Sprite sprite : sprites)
			sprite.drawing(canvas);

	}
	
	protected void paintBackground(Canvas canvas) {
		
		// draw background //
		canvas.drawColor(getResources().getColor(R.color.wjack_backg));
		// The bitmap is drawn unscaled at the top-left corner, over the fill colour.
		canvas.drawBitmap(background, 0, 0, null);		
		
	}
	
	protected abstract Bitmap buildBackground();
	protected abstract void createSprites();
	
	/**
	 * Only the first call while the loop runs reports the result, so repeated calls from BACK,
	 * onPause and effects act once. context must be a GameDisplay.
	 */
	public void finish(){
		
		if(gameLoopThread.isRunning()) {
			gameLoopThread.setRunning(false);
			((GameDisplay) context).processGameOver(winned, score);
		}		
	}
	
	protected void refresh() {
		this.invalidate();
		refreshDrawableState();		
	}	
}
