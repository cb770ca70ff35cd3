/*
 * Checks the screen flow: the start screen leads to a level, winning leads to the next PreLevel
 * with the score carried, the screen after the last level shows the final score, and two paths
 * lead to GameOver. Each level is built by play and handed its surface by hand, and started polls
 * for the next activity the level opens from its loop. The After hook destroys the surface of the
 * last level that was played.
 */
package com.zalterel.whispersjack1.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.whispersjack1.GameOver;
import com.zalterel.whispersjack1.PreLevel;
import com.zalterel.whispersjack1.ShadowGameSurface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screens and what opens them: levels run on their own loop thread, given a surface as Android
 * gives one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi", shadows = ShadowGameSurface.class)
public class LevelFlowTest {

	/**
	 * The view of the most recent play call, kept so the After hook can destroy its surface; it
	 * stays null when no level was opened.
	 */
	private GameViewLevel view = null;

	/**
	 * Package-visible so that LevelPlayTest reaches a level's view the same way.
	 */
	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private ActivityController<? extends GameDisplay> play(Class<? extends GameDisplay> level, Intent intent) {
		ActivityController<? extends GameDisplay> screen = Robolectric.buildActivity(level, intent).setup();
		view = (GameViewLevel) content(screen.get());
		// Robolectric never creates the surface, so the callback is called here to let the level
		// run.
		view.surfaceCreated(view.getHolder());
		return screen;
	}

	private static Intent started() throws InterruptedException {
		// Polls 100 times, 50 ms apart, for about five seconds, because the level opens activities
		// from its own thread; null means nothing was started in that time.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		return null;
	}

	@After
	public void leave() {
		// This also runs mid-test in backEndsTheGame…, before a second level replaces view, so
		// each level's surface is destroyed once.
		if (view != null)
			view.surfaceDestroyed(view.getHolder());
	}

	@Test
	public void theStartShowsLevelOneAndATapStartsIt() throws Exception {
		PreLevel start = Robolectric.buildActivity(PreLevel.class).setup().get();
		TextView text = (TextView) content(start);
		// Opened without extras, the start screen falls back to level 1 and score 0.
		assertTrue(text.getText().toString().contains("LEVEL 1"));
		assertTrue(text.getText().toString().contains("SCORE: 0"));
		text.performClick();
		Intent next = started();
		// performClick runs onClick directly, and the started intent names Level1 and carries the
		// score.
		assertEquals(Level1.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("score", -1));
	}

	@Test
	public void winningOpensTheNextLevelWithTheScoreCarried() throws Exception {
		// Starts from a score of 30; after 17 yellow kills the next PreLevel must receive 115,
		// which is 30 + 17 × 5, matching the 5 points per yellow demon that LevelPlayTest shows.
		play(Level1.class, new Intent().putExtra("score", 30));
		// The sprites are moved under the holder's lock so these hand-made moves do not interleave
		// with frames drawn by the loop thread.
		synchronized (view.getHolder()) {
			for (int i = 0; i < 17; i++) {
				// set re-enables a demon, so i % 7 cycles the seven yellows, killing demons 0 to 2
				// three times and demons 3 to 6 twice.
				view.hit.set(view.jack);
				view.ydemons.get(i % 7).set(view.hit);
				view.processHits();
			}
		}
		Intent next = started();
		assertEquals(PreLevel.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("level", 0));
		assertEquals(115, next.getIntExtra("score", 0));
		synchronized (view.getHolder()) {
			// Once the next screen has started, the winner no longer appears among the effects.
			assertFalse(view.effects.contains(view.winner));
		}

		// This PreLevel is built from the intent the level started, so a click on it opens Level2
		// with the same score.
		content(Robolectric.buildActivity(PreLevel.class, next).setup().get()).performClick();
		next = started();
		assertEquals(Level2.class.getName(), next.getComponent().getClassName());
		assertEquals(115, next.getIntExtra("score", 0));
	}

	@Test
	public void afterTheLastLevelOnlyTheFinalScoreShows() throws Exception {
		// Level 8 lies past the seven levels, so this screen gets no click listener.
		Intent end = new Intent().putExtra("level", 8).putExtra("score", 99);
		TextView text = (TextView) content(Robolectric.buildActivity(PreLevel.class, end).setup().get());
		assertTrue(text.getText().toString().contains("99"));
		text.performClick();
		// Returns null only after started has waited its full five seconds.
		assertNull(started());
	}

	@Test
	public void anAttackOnJackEndsInGameOver() throws Exception {
		play(Level1.class, new Intent());
		synchronized (view.getHolder()) {
			// An attack taken from the pool and set, enabled, on Jack is enough for the running
			// level to open GameOver.
			view.attacks.remove(0).set(view.jack);
		}
		assertEquals(GameOver.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void backEndsTheGameMenuIsEatenAndLeavingEndsItToo() throws Exception {
		ActivityController<? extends GameDisplay> screen = play(Level1.class, new Intent());
		// The menu key is consumed (true) and does not finish the level.
		assertTrue(screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertFalse(screen.get().isFinishing());
		// Back, unlike menu, starts GameOver and finishes the level.
		screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(GameOver.class.getName(), started().getComponent().getClassName());
		assertTrue(screen.get().isFinishing());
		// Destroys the first level's surface now, because the After hook only sees the view of the
		// second level.
		leave();

		screen = play(Level2.class, new Intent());
		// Pausing a level, as happens when the user leaves it, also ends the game.
		screen.pause();
		assertEquals(GameOver.class.getName(), started().getComponent().getClassName());
		assertTrue(screen.get().isFinishing());
	}
}
