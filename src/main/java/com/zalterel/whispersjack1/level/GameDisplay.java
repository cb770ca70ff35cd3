/*
 * Full-screen activity that hosts one GameView. onCreate builds the view through the subclass
 * factory, gives it the score from the intent and shows it. The view reports its end through
 * processGameOver, which calls the win or loss hook and then closes the activity. Back presses and
 * onPause stop the view first, and that triggers the same report while its loop is still running.
 */
package com.zalterel.whispersjack1.level;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class GameDisplay extends Activity {

	private GameView board = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// make it full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// keep the screen on while playing the game
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set the volume button control audio stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// get the extra parameters //
		int score = getIntent().getIntExtra("score", 0);
		
		// set the content with game board
		board = getGameView(this);
		// The "score" extra defaults to 0 when absent, so a first run starts from zero.
		board.setScore(score);
		setContentView(board);
	}
	
	@Override	
    public boolean dispatchKeyEvent(KeyEvent event) {  
        // Only key releases are handled. A menu release is consumed. A back release ends the game,
        // and the event still reaches the default handler afterwards.
        if(event.getAction() == KeyEvent.ACTION_UP){ 
        	switch (event.getKeyCode()) {
        	case KeyEvent.KEYCODE_MENU:
        		return true;
			case KeyEvent.KEYCODE_BACK:
		        board.finish();
		        finish();
			}
        }
        
        return super.dispatchKeyEvent(event); 
    } 

	protected abstract GameView getGameView(Context context);
	
	/**
	 * winned picks the subclass hook, and the activity closes in either case.
	 */
	protected void processGameOver(boolean winned, int score) {
		
		if(winned)
			processGameWin(score);
		else
			processGameOver();
		
		finish();
	}
	
	protected abstract void processGameWin(int score);
	protected abstract void processGameOver();

	@Override
	protected void onPause() {
		super.onPause();

		// While the loop runs, this reports the current result, so leaving the screen ends the
		// game.
		board.finish();
		finish();
	}

}
