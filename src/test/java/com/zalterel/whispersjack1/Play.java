/*
 * Replays a session from the command line under Robolectric. A single controller and, for level
 * screens, a SurfaceView make up the state that open sets and leave tears down. After every move,
 * follow switches to any activity the app started, so the next move lands on the new screen. The
 * final picture comes from the shadow's frame bitmap when a level is showing, and from the decor
 * view otherwise.
 */
package com.zalterel.whispersjack1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zalterel.whispersjack1.level.GameDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches PreLevel as a phone would, follows each activity that is started, gives a
 * level its surface, plays -Dmoves (tap, left, right, fire, wait:MS) on the current screen, then
 * prints that screen's class and writes it to target/play.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi", shadows = ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/**
	 * The current activity's controller, plus the level's SurfaceView when the screen is a
	 * GameDisplay and null otherwise.
	 */
	private ActivityController<? extends Activity> screen = null;
	private SurfaceView surface = null;

	@Test
	public void play() throws Exception {
		open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), PreLevel.class));
		// An empty property gives one empty move, which matches no case but still calls follow
		// once.
		for (String move : System.getProperty("moves", "").split(",")) {
			// Every move presses at the view's centre: tap releases in place, left and right
			// release 300 px aside to make a swipe, fire holds 700 ms without moving, and an
			// unknown move only follows.
			if (move.equals("tap"))
				touch(0, 0);
			else if (move.equals("left"))
				touch(-300, 0);
			else if (move.equals("right"))
				touch(300, 0);
			else if (move.equals("fire"))
				touch(0, 700);
			else if (move.startsWith("wait:"))
				Thread.sleep(Long.parseLong(move.substring(5)));
			// Idles the main looper and swaps to a newly started activity, if one was started.
			follow();
		}
		Activity activity = screen.get();
		System.out.println(activity.getClass().getSimpleName());
		Bitmap shot;
		if (surface != null) {
			// The copy is taken under the holder's lock, the lock the level tests also take, so
			// that the saved image is a fixed snapshot of the frame the loop draws into.
			synchronized (surface.getHolder()) {
				shot = ((ShadowGameSurface.FrameHolder) surface.getHolder()).frame.copy(Bitmap.Config.ARGB_8888, false);
			}
		} else {
			// A non-level screen is rendered from its decor view into a bitmap the size it was
			// laid out at.
			View root = activity.getWindow().getDecorView();
			shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
		}
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		try (FileOutputStream out = new FileOutputStream("target/play.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Tears the last screen down in the same order that follow uses when it switches.
		leave();
	}

	private View content() {
		// The first child of the content frame is the view passed to setContentView, which is a
		// TextView or a level's SurfaceView.
		return ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int dx, long hold) throws InterruptedException {
		View view = content();
		// Presses at the centre and releases dx px further along x, so a negative dx gives a left
		// swipe.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The wait is real, and the release's event time is set to down + hold to match it.
		Thread.sleep(hold);
		// On xxhdpi (density 3) a 300 px release is 100 dp, well past a 40 dp (120 px) swipe
		// threshold, while a 0 px release stays a press.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + hold, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void follow() throws Exception {
		// Idling first makes sure a startActivity posted by the last move has already been
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so each started activity is opened
		// only once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			leave();
			open(next);
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		// The class name comes from the intent's component, whether the intent was built at launch
		// or by the app.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume until it is visible.
		screen = Robolectric.buildActivity(type, intent).setup();
		surface = null;
		// Robolectric creates no surface, so a level gets its surfaceCreated callback by hand,
		// just as a device would deliver it.
		if (screen.get() instanceof GameDisplay) {
			surface = (SurfaceView) content();
			((SurfaceHolder.Callback) surface).surfaceCreated(surface.getHolder());
		}
	}

	private void leave() {
		// Follows Android's order: pause first, then the surface is destroyed, then stop and
		// destroy.
		screen.pause();
		if (surface != null)
			((SurfaceHolder.Callback) surface).surfaceDestroyed(surface.getHolder());
		screen.stop().destroy();
	}
}
