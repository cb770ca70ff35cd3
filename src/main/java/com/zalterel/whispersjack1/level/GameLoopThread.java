package com.zalterel.whispersjack1.level;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

/**
 * The lint check is suppressed because this thread calls the view's onDraw directly.
 */
@SuppressLint("WrongCall")
public class GameLoopThread extends Thread {

	// the FPS to draw frames
	private static final long FPS = 15;

	// handle to the surface manager object we interact with
	private GameView board = null;

	// controls the target framerate and running state
	private long fps = 0;
	private volatile boolean running = false;

	public GameLoopThread(GameView board) {
		this(board, FPS);
	}

	public GameLoopThread(GameView board, long fps) {
		super();
		this.board = board;
		this.fps = fps;
		this.running = false;
	}

	/**
	 * Setting false makes run() leave its loop after the current frame.
	 */
	public void setRunning(boolean run) {
		running = run;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		Canvas c = null;

		// calculate how long to wait in order to draw frames at specified FPS
		long ticksPSMS = 1000 / fps;
		// used in sleep call to make up time lost in frame rendering
		long startTime = 0;
		long sleepTime = 0;
		// while running
		while (running) {

			// saves start time for canvas rendering
			startTime = System.currentTimeMillis();
			try {
				// Reset every frame so the finally block never posts a canvas from an earlier
				// frame when lockCanvas throws.
				c = null;
				// get handle to and lock canvas
				c = board.getHolder().lockCanvas();

				// now synchronized on canvas to prevent changing of values
				synchronized (board.getHolder()) {
					// draw the canvas
					board.onDraw(c);
				}
			} finally {
				// in case of an exception the surface is not left in
				// an inconsistent state
				if (c != null) {
					// write the canvas
					board.getHolder().unlockCanvasAndPost(c);
				}
			}

			//calculate how long it took to draw this frame
			sleepTime = ticksPSMS - (System.currentTimeMillis() - startTime);

			//if the frame was rendered too fast
			//we want to slow it down
			
			try {
				// When a frame overruns its slot, the thread still sleeps 10 ms. Interrupts are
				// swallowed; only running = false ends the loop.
				if (sleepTime > 0)
				//send thread to sleep to preserve FPS
					sleep(sleepTime); 
				else  
				 sleep(10); 
			} catch (Exception e) {
			}
		}
	}
}
