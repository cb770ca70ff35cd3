/*
 * Exercises level logic with no loop thread and no surface. open seeds the shared Generator,
 * builds the sprites by hand and parks lastActionTime at Long.MAX_VALUE, while frames draws onto
 * an off-screen bitmap of the view's size. Tests place sprites with set, read Sprite's protected
 * position and speed through reflection, and then check scores, enabled flags, effect lists and
 * pools.
 */
package com.zalterel.whispersjack1.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalterel.whispersjack1.Generator;
import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.sprite.Attack;
import com.zalterel.whispersjack1.sprite.CloudFire;
import com.zalterel.whispersjack1.sprite.CloudGreen;
import com.zalterel.whispersjack1.sprite.Demon;
import com.zalterel.whispersjack1.sprite.FireLine;
import com.zalterel.whispersjack1.sprite.FireLineMove;
import com.zalterel.whispersjack1.sprite.LostSoul;
import com.zalterel.whispersjack1.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The jobs on a level screen, built as GameDisplay builds it, with frames drawn by onDraw on a
 * phone-like screen (images scaled by density). Ticks come only where a test calls
 * processTimeAction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelPlayTest {

	private GameViewLevel view;
	private Canvas canvas;

	private void open(Class<? extends GameDisplay> level) {
		// Generator is one shared instance, so seed 5 fixes every random draw that follows, such
		// as demon places, directions and tick outcomes; the tick-driven expectations below depend
		// on this sequence.
		Generator.getInstance().setSeed(5);
		GameDisplay display = Robolectric.buildActivity(level).setup().get();
		view = (GameViewLevel) LevelFlowTest.content(display);
		// No surface is handed over here, so the sprites are created directly.
		view.createSprites();
		view.lastActionTime = Long.MAX_VALUE;
		// The canvas matches the view's size, so drawing lines up with the width and height that
		// rebound and the screen-exit checks use.
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
	}

	private void frames(int count) {
		// Each onDraw is one frame, in which every enabled sprite updates once and is then drawn.
		for (int i = 0; i < count; i++)
			view.onDraw(canvas);
	}

	private void touch(float dx, float dy, long hold) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		// Touches go straight to onTouchEvent at (400, 700) and are released dx, dy away after a
		// real sleep of hold ms.
		view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 700, 0));
		Thread.sleep(hold);
		view.onTouchEvent(MotionEvent.obtain(down, down + hold, MotionEvent.ACTION_UP, 400 + dx, 700 + dy, 0));
	}

	/**
	 * Fires, and once the hit is well above Jack puts the target on it.
	 */
	private void shootAt(Sprite target) {
		// Calls processTouchActionUp directly, with no press; ten frames separate the hit from
		// Jack, and one frame after set lets the collision be handled.
		view.processTouchActionUp();
		frames(10);
		target.set(view.hit);
		frames(1);
	}

	private static int at(Sprite sprite, String field) throws Exception {
		// Uses reflection because these fields are protected in another package.
		Field place = Sprite.class.getDeclaredField(field);
		place.setAccessible(true);
		return place.getInt(sprite);
	}

	private static boolean has(List<Sprite> sprites, Class<?> type) {
		// True when any sprite in the list is an instance of the type, subclasses included.
		return sprites.stream().anyMatch(type::isInstance);
	}

	@Test
	public void swipesSteerJackAlongTheBottom() throws Exception {
		open(Level1.class);
		int start = at(view.jack, "x");
		// On xxhdpi, 300 px is 100 dp, well past the 40 dp (120 px) swipe threshold, so Jack
		// starts walking left.
		touch(-300, 0, 0);
		frames(5);
		int left = at(view.jack, "x");
		assertTrue(left < start);
		// up and down swipes and a short drag change nothing
		touch(0, -300, 0);
		touch(0, 300, 0);
		// 60 px is only 20 dp, under the threshold, so this counts as a press and Jack keeps
		// walking left.
		touch(60, 0, 0);
		frames(5);
		assertTrue(at(view.jack, "x") < left);
		// rebound clamps x at 0, and Jack stays there because his speed still points left.
		frames(200);
		assertEquals(0, at(view.jack, "x"));
		touch(300, 0, 0);
		frames(300);
		// At the right edge x is clamped to the screen width minus his width, and y stays on the
		// bottom row his constructor chose.
		assertEquals(view.getWidth(), at(view.jack, "x") + at(view.jack, "width"));
		assertEquals(view.getHeight(), at(view.jack, "y") + at(view.jack, "height"));
	}

	@Test
	public void onlyALongPressFiresAndTheHitFliesUpOutOfTheScreen() throws Exception {
		open(Level1.class);
		touch(0, 0, 100);
		assertFalse(view.hit.isEnabled());
		// A 100 ms press does not fire, but a 700 ms one does.
		touch(0, 0, 700);
		assertTrue(view.hit.isEnabled());
		frames(3);
		int flying = at(view.hit, "y");
		// With no frames in between, a second long press while the hit is flying neither moves it
		// nor restarts it.
		touch(0, 0, 700);
		assertTrue(view.hit.isEnabled());
		assertEquals(flying, at(view.hit, "y"));
		// A hundred frames carry the hit above the top edge, where Shot disables it.
		frames(100);
		assertFalse(view.hit.isEnabled());
	}

	@Test
	public void theHitScoresOnDemonsAndAttacks() {
		open(Level1.class);
		// A yellow demon is worth 5 and an attack 1, so the score goes 3, then 8, then 9.
		view.setScore(3);
		Demon yellow = view.ydemons.get(0);
		shootAt(yellow);
		assertEquals(8, view.score);
		assertFalse(yellow.isEnabled());
		assertFalse(view.hit.isEnabled());
		// A killed demon leaves a LostSoul behind, and a shot-down attack leaves a CloudFire.
		assertTrue(has(view.effects, LostSoul.class));

		Attack attack = view.attacks.get(0);
		shootAt(attack);
		assertEquals(9, view.score);
		assertFalse(attack.isEnabled());
		assertTrue(has(view.effects, CloudFire.class));
	}

	@Test
	public void onlyALitFireLineStopsTheHit() {
		open(Level3.class);
		// With every yellow disabled, no demon can take the hit in the line's place.
		for (Demon demon : view.ydemons)
			demon.setEnabled(false);
		// Lines start unlit (disabled), so the first hit passes through; once the line is lit, the
		// hit stops with no points scored.
		FireLine line = view.barrers.get(0);
		view.hit.set(line);
		frames(1);
		assertTrue(view.hit.isEnabled());
		line.setEnabled(true);
		view.hit.set(line);
		frames(1);
		assertFalse(view.hit.isEnabled());
		assertEquals(0, view.score);
	}

	@Test
	public void aRedDemonAboveJackThrowsAndTheAttackComesBackToThePool() {
		open(Level1.class);
		Demon red = view.rdemons.get(0);
		// Set on Jack, the red demon overlaps him horizontally, so its hasAttack holds and the
		// tick throws.
		red.set(view.jack);
		view.processTimeAction(Long.MAX_VALUE);
		// The thrown attack is found by its overlap with the red demon, and it must have left the
		// attacks pool.
		Attack thrown = view.sprites.stream().filter(s -> s instanceof Attack && s.isCollition(red))
				.map(s -> (Attack) s).findFirst().get();
		assertFalse(view.attacks.contains(thrown));
		red.setEnabled(false);
		// A hundred and fifty frames let the attack fall past the bottom, where goOut hands it
		// back to the pool.
		frames(150);
		assertFalse(thrown.isEnabled());
		assertTrue(view.attacks.contains(thrown));
	}

	@Test
	public void demonsTeleportThroughAGreenCloud() {
		open(Level1.class);
		// Runs up to 300 frames until a green cloud appears, and the demon under it is disabled by
		// Cloud.set.
		for (int i = 0; i < 300 && !has(view.effects, CloudGreen.class); i++)
			frames(1);
		assertTrue(view.ydemons.stream().anyMatch(demon -> !demon.isEnabled()));
		// Once the cloud has gone, the demon it covered is enabled again.
		for (int i = 0; i < 300 && has(view.effects, CloudGreen.class); i++)
			frames(1);
		assertFalse(has(view.effects, CloudGreen.class));
		assertTrue(view.ydemons.stream().allMatch(Demon::isEnabled));
	}

	@Test
	public void demonsTurnAsManyTimesAsTheirReboundsSayThenTeleport() throws Exception {
		open(Level4.class);
		Demon demon = view.ydemons.get(0);
		int turns = 0;
		// A turn is any change of xSpeed between frames; Demon turns while turns++ < rebounds, so
		// two turns means rebounds is 2, and the third edge calls goChange.
		int speed = at(demon, "xSpeed");
		for (int i = 0; i < 1000 && demon.isEnabled(); i++) {
			frames(1);
			if (at(demon, "xSpeed") != speed)
				turns++;
			speed = at(demon, "xSpeed");
		}
		// The loop ends once the demon is disabled under the green cloud that goChange brings.
		assertFalse(demon.isEnabled());
		assertEquals(2, turns);
		assertTrue(has(view.effects, CloudGreen.class));
	}

	@Test
	public void aGreenTouchingAYellowMixesIntoARedDemon() {
		open(Level1.class);
		Demon green = view.gdemons.get(0);
		Demon yellow = view.ydemons.get(0);
		// Placing the green on the yellow makes them overlap, so the next frame disables both; the
		// 20 frames that follow cover the mix cloud's 15 before the red demon appears.
		green.set(yellow);
		frames(1);
		assertFalse(green.isEnabled());
		assertFalse(yellow.isEnabled());
		assertFalse(view.rdemons.get(0).isEnabled());
		frames(20);
		assertTrue(view.rdemons.get(0).isEnabled());
	}

	@Test
	public void ticksBringGreensInLightFireLinesAndThrowAttacks() {
		open(Level3.class);
		// Thirty ticks with 16 frames after each, a sequence made repeatable by seed 5.
		for (int i = 0; i < 30; i++) {
			view.processTimeAction(Long.MAX_VALUE);
			frames(16);
		}
		assertTrue(view.gdemons.stream().anyMatch(Demon::isEnabled));
		assertTrue(view.barrers.stream().anyMatch(line -> !line.isDisabled()));
		assertTrue(view.sprites.stream().anyMatch(s -> s instanceof Attack && s.isEnabled()));
	}

	@Test
	public void deadDemonsComeBackOnlyAfterTheResetCount() {
		open(Level1.class);
		// Twelve kills hit demons 0 to 4 twice and demons 5 and 6 once; after 30 ticks demon 6 is
		// still down, and only after a thirteenth kill do the ticks bring every yellow back.
		for (int i = 0; i < 12; i++) {
			view.hit.set(view.jack);
			view.ydemons.get(i % 7).set(view.hit);
			view.processHits();
		}
		for (int i = 0; i < 30; i++)
			view.processTimeAction(Long.MAX_VALUE);
		assertFalse(view.ydemons.get(6).isEnabled());
		view.hit.set(view.jack);
		view.ydemons.get(0).set(view.hit);
		view.processHits();
		for (int i = 0; i < 30; i++)
			view.processTimeAction(Long.MAX_VALUE);
		assertTrue(view.ydemons.stream().allMatch(Demon::isEnabled));
	}

	@Test
	public void eachLevelOpensWithItsOwnFireLines() throws Exception {
		Class<?>[] levels = { Level1.class, Level2.class, Level3.class, Level4.class, Level5.class,
				Level6.class, Level7.class };
		// Expected line counts per level; from index 4 (Level5) on, lines are FireLineMove and
		// slide once lit, so x changes within three frames.
		int[] lines = { 0, 0, 3, 5, 5, 7, 7 };
		for (int n = 0; n < levels.length; n++) {
			open(levels[n].asSubclass(GameDisplay.class));
			assertEquals(lines[n], view.barrers.size());
			for (FireLine line : view.barrers) {
				int x = at(line, "x");
				line.setEnabled(true);
				frames(3);
				assertEquals(n >= 4, line instanceof FireLineMove);
				assertEquals(n >= 4, at(line, "x") != x);
			}
		}
	}

	@Test
	public void eachGameEffectPlaysItsOwnSound() {
		open(Level1.class);
		// Sound ids listed in GameEffect order and looked up by ordinal, so reordering the enum
		// means reordering this array too.
		int[] sounds = { R.raw.e_shot, R.raw.fire_noise, R.raw.up_barrer, R.raw.tele_port,
				R.raw.red_bad, R.raw.hit_explot, R.raw.cry_soul };
		for (GameViewLevel.GameEffect effect : GameViewLevel.GameEffect.values()) {
			ShadowSoundPool pool = shadowOf(view.sound(effect));
			// Each effect must have played its own resource on the pool that view.sound returns,
			// and clearPlayed keeps the next check from seeing it.
			assertTrue(pool.wasResourcePlayed(sounds[effect.ordinal()]));
			pool.clearPlayed();
		}
	}
}
