/*
 * Runs the shared rules of a level on top of GameView. Each frame, onDraw checks for a win, runs
 * the periodic action, draws sprites and effects, then tests jack, shots and demon pairs for
 * collisions. Touch and swipe input steers jack or goes to subclass hooks, and a subclass supplies
 * level data such as the demon limits. Sprites and effects call back through goOut, goChange and
 * the notify methods. Finished effects are queued in trash for removal, and the game ends once the
 * tomb or winner effect completes.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zalterel.whispersjack1.Generator;
import com.zalterel.whispersjack1.R;
import com.zalterel.whispersjack1.sprite.Attack;
import com.zalterel.whispersjack1.sprite.Cloud;
import com.zalterel.whispersjack1.sprite.CloudFire;
import com.zalterel.whispersjack1.sprite.CloudGreen;
import com.zalterel.whispersjack1.sprite.CloudMix;
import com.zalterel.whispersjack1.sprite.Demon;
import com.zalterel.whispersjack1.sprite.Effect;
import com.zalterel.whispersjack1.sprite.Fade;
import com.zalterel.whispersjack1.sprite.FireLine;
import com.zalterel.whispersjack1.sprite.FireLineMove;
import com.zalterel.whispersjack1.sprite.Hit;
import com.zalterel.whispersjack1.sprite.Jack;
import com.zalterel.whispersjack1.sprite.LostSoul;
import com.zalterel.whispersjack1.sprite.Pumpkin;
import com.zalterel.whispersjack1.sprite.Shot;
import com.zalterel.whispersjack1.sprite.Sprite;
import com.zalterel.whispersjack1.sprite.SpriteOutListener;
import com.zalterel.whispersjack1.sprite.Tomb;
import com.zalterel.whispersjack1.sprite.Winner;

import java.util.ArrayList;
import java.util.List;

public abstract class GameViewLevel extends GameView implements
		SwipeListener, SpriteOutListener {

	/**
	 * Display density. 20 dp times this, rounded, becomes mGestureThreshold. For example, 20 × 2.0
	 * + 0.5 = 40.5 gives 40 px, which is used as the score text size and baseline offset.
	 */
	final float scale = getResources().getDisplayMetrics().density;
	private static final float GESTURE_THRESHOLD_DP = 20.0f;

	protected int mGestureThreshold = 0;

	// ---- GAME SELEMENTS ----- //
	protected Jack jack = null;
	/**
	 * Demon pools. Hits on rdemons, ydemons and gdemons earn SCORE_BAD3, SCORE_BAD1 and
	 * SCORE_BAD2. An enabled entry is in play, and a disabled one is a free slot to reuse.
	 */
	protected List<Demon> ydemons = null;
	protected List<Demon> gdemons = null;
	protected List<Demon> rdemons = null;
	protected List<Attack> attacks = null;
	protected List<Sprite> effects = null;
	/**
	 * Effects whose end was reported. Each frame removes them from effects after drawing.
	 */
	protected List<Sprite> trash = null;
	/**
	 * Fire lines that block shots: a hit touching any of them is cleared before scoring.
	 */
	protected List<FireLine> barrers = null;
	protected Hit hit = null;
	/**
	 * Set once jack leaves the board by death or win. It stops taps and keeps an end effect from
	 * starting twice.
	 */
	protected boolean sunken = false;
	protected Effect tomb = null;
	protected Effect winner = null;	
	private SoundPool sp = null;
	private int[] soundIds = null;
	/**
	 * Count of demons hit. It is compared with getNumberBads to win and with getResetBads before
	 * demons are re-enabled.
	 */
	private int numberBads = 0;
	// --- paint //	
	private Paint paint = null;
	// ---- times ----- //	
	protected static final int TIME_ACTION = 1200;
	/**
	 * Points per hit: an attack gives 1, and demons give 5, 7 or 10 depending on their list.
	 */
	protected static final int SCORE_FIRE = 1;
	protected static final int SCORE_BAD1 = 5;
	protected static final int SCORE_BAD2 = 7;
	protected static final int SCORE_BAD3 = 10;
	/**
	 * Time of the last processTimeAction run. onDraw runs it again once more than TIME_ACTION ms
	 * have passed.
	 */
	protected long lastActionTime = 0;
	// ---- level control ---- //
	protected Generator rnd = null;
	/**
	 * Becomes true after the first re-enable and is passed to rnd.hasAirChange from then on.
	 */
	private boolean reset = false;
	// --- touch event --- //
	private SwipeDetector swipeDetector = null;
	protected Position position;
	/**
	 * Time of the last ACTION_DOWN, used to measure how long a press lasted.
	 */
	private long lastClick = 0;

	public GameViewLevel(Context context) {
		// 25 frames per second, so the loop aims at 1000 / 25 = 40 ms per frame.
		super(context, 25);
		this.trash = new ArrayList<Sprite>();
		this.effects = new ArrayList<Sprite>();
		this.rdemons = new ArrayList<Demon>();
		this.ydemons = new ArrayList<Demon>();
		this.gdemons = new ArrayList<Demon>();
		this.attacks = new ArrayList<Attack>();
		this.barrers = new ArrayList<FireLine>();

		this.rnd = Generator.getInstance();
		this.lastClick = 0;
		this.swipeDetector = new SwipeDetector(this);

		this.sunken  = false;
		// Must exist before createEffects, which loads every sound into it. Up to 10 sounds can
		// play at once.
		this.sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		createEffects();
		this.numberBads = 0;
		// == paint ==// 
		this.mGestureThreshold = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);
		this.paint = new Paint();
		this.paint.setColor(getResources().getColor(R.color.wjack_default));
		this.paint.setTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.bloody), Typeface.BOLD));
		this.paint.setTextSize(mGestureThreshold);
		this.score = 0;
		this.reset = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Swipes take priority: a touch the detector consumes never reaches the tap handling.
		if(swipeDetector.onTouch(context, event))
			return true;

		// Taps are ignored once jack is gone or while hasHits reports true.
		if (!sunken && !hasHits()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastClick = System.currentTimeMillis();
				processTouchActionDown();
				break;
			case MotionEvent.ACTION_UP:
				// A release counts only after a press longer than 600 ms. A quicker tap calls only
				// processTouchActionDown.
				if ((System.currentTimeMillis() - lastClick) > 600) {
					processTouchActionUp();
				}
				break;
			}
		}
		return true;		
		
	}

	@Override
	public void onRightSwipe() {
		// jack must be assigned before any swipe arrives, since synchronizing on a null reference
		// throws.
		synchronized (jack) {
			jack.changeRightDirection();
		}
	}

	@Override
	public void onLeftSwipe() {
		synchronized (jack) {
			jack.changeLeftDirection();
		}
	}

	@Override
	public void onDownSwipe() {

	}

	@Override
	public void onUpSwipe() {

	}

	protected abstract void processTouchActionDown();

	protected abstract void processTouchActionUp();
	
	protected void processTimeAction(long now) {
		
		lastActionTime = now;
		
		// Re-enabling starts only after more than getResetBads demons have been hit, and only when
		// rnd.hasAirChange agrees. With a limit of 3, it can start from the fourth hit.
		if (	numberBads > getResetBads() &&
				rnd.hasAirChange(reset)) {
			reset = true;
			for (Demon demon : this.gdemons) {
				if(!demon.isEnabled())
					demon.setEnabled(true);
			}
			
			for (Demon demon : this.ydemons) {
				if(!demon.isEnabled())
					demon.setEnabled(true);
			}			
		}		
	}

	protected abstract boolean hasHits();

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();

		canvas.drawColor(getResources().getColor(R.color.wjack_backg));

		// Checked before this frame's hits, so the hit that reaches getNumberBads shows the win on
		// the next frame.
		if (numberBads >= getNumberBads() && !sunken) {
			winned = true;
			sprites.remove(jack);
			winner.set(jack);
			winner.addEffectStopListener(this);
			effects.add(winner);
			this.sunken = true;
		}

		// With TIME_ACTION at 1200, this runs on the first frame more than 1.2 s after the last
		// run.
		if ((now - lastActionTime) > TIME_ACTION) {
			processTimeAction(now);
		}
		
		for (Sprite sprite : this.sprites)
			sprite.drawing(canvas);
		// refresh position to all sprites //
		for (Sprite sprite : effects)
			sprite.drawing(canvas);
		// Removed only after drawing, so effects is not changed while it is being iterated.
		for (Sprite sprite : trash)
			effects.remove(sprite);

		// ------ collision detection calculation ------ //
		// ----- hits, moving sprites and jack --------	//
		// --------------------------------------------- //

		// check jack collision
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite sprite = sprites.get(i);

			// Only attacks and demons kill jack. The first match swaps jack for the tomb effect
			// and stops the scan, and sunken blocks a second death in later frames.
			if((sprite instanceof Attack || 
				sprite instanceof Demon) && 
					sprite.isCollition(jack) && 
					!sunken) {
				sprites.remove(jack);
				tomb.set(jack);
				tomb.addEffectStopListener(this);
				effects.add(tomb);
				this.sunken = true;
				sound(GameEffect.HIT);
				break;
			}
		}

		// Hits are resolved after jack's collision check, so a shot can still score in the frame
		// jack dies.
		processHits();		
		// two bad demons collision //
		for (Demon gdemon : gdemons)
			for (Demon ydemon : ydemons)
				if (gdemon.isCollition(ydemon)) {
					// Only the first colliding gdemons/ydemons pair mixes per frame. Returning
					// here also skips the score text for this frame.
					effects.add(getNewCloudMix(gdemon, ydemon));
					sound(GameEffect.BAD);
					return;
				}

		// ------------------------------ //
		// ----- paint score --	------	//
		// -------------------------	-- //
		canvas.drawText("SCORE: " + String.valueOf(score), 2,
				mGestureThreshold + 2, paint);

	}

	private Sprite getNewCloudMix(Demon one, Demon theOther) {

		// When this cloud finishes fading in, notifyEffectFadeFinish places a free rdemons entry
		// at its position.
		one.mix(theOther);
		CloudMix cloudMix = new CloudMix(this, getResources());
		cloudMix.set(one, theOther, Fade.IN);
		cloudMix.addEffectStopListener(this);
		
		return cloudMix;
	}

	private Sprite getNewCloudFire(Sprite theOther) {
		CloudFire cloudFire = new CloudFire(this, getResources());
		cloudFire.set(theOther, Fade.IN);
		cloudFire.addEffectStopListener(this);
		return cloudFire;
	}

	private Sprite getNewLostSoul(Sprite theOther) {
		LostSoul lostSoul = new LostSoul(this, getResources());
		lostSoul.set(theOther);
		lostSoul.addEffectStopListener(this);
		return lostSoul;
	}

	//--- destination process hits ---//
	protected void processHits() {
		
		// Only an enabled hit is tested, and it takes at most one target per frame, in this order:
		// fire line, attack, rdemons, ydemons, gdemons.
		if(hit.isEnabled()){ 
			//line //
			for (int i = barrers.size() - 1; i >= 0; i--) {

				Sprite sprite = barrers.get(i);

				// A fire line absorbs the shot and gives no score.
				if (sprite.isCollition(hit)) {
					hit.clear();
					return;
				}
			}
			
			if(processHitCollision(hit)) return;
			if(processHitReached(hit, rdemons, SCORE_BAD3)) return;
			if(processHitReached(hit, ydemons, SCORE_BAD1)) return;
			if(processHitReached(hit, gdemons, SCORE_BAD2)) return;
		}
		
	}

	
	//--- destination process hits ---//
	protected boolean processHitCollision(Shot hit) {
		Attack attack = null;
		
		for(Sprite sprite : sprites) 
			if(sprite instanceof Attack) {
				attack = (Attack)sprite;
				// The first enabled attack touched is taken: score rises by SCORE_FIRE and a fire
				// cloud is shown over it.
				if(attack.isEnabled() && hit.isCollition(attack)) {
					hit.reached(attack);
					score += SCORE_FIRE;
					effects.add(getNewCloudFire(attack));
					sound(GameEffect.HIT);
					return true;
				}
			}
		return false;
	}
	
	//--- new creation demons and destination process hits ---//
	protected boolean processHitReached(Shot hit, List<Demon> demons, int points) {

		for (Demon demon : demons)
			if (		demon.isEnabled() && 
						demon.isCollition(hit)) {
				// Each demon hit counts toward both the win and reset limits. For example, a
				// ydemons hit adds 5 points and one to numberBads.
				numberBads++;
				hit.reached(demon);
				this.score += points;
				effects.add(getNewLostSoul(demon));
				sound(GameEffect.CRY);
				return true;
			}
		
		return false;
	}

	private void createEffects() {
		// One slot per GameEffect, filled at each constant's index with the id that SoundPool
		// returns.
		this.soundIds = new int[GameEffect.values().length];
		this.soundIds[GameEffect.SHOT.index] = this.sp.load(context, R.raw.e_shot, 1);
		this.soundIds[GameEffect.FIRE.index] = this.sp.load(context, R.raw.fire_noise, 1);
		this.soundIds[GameEffect.BARRER.index] = this.sp.load(context, R.raw.up_barrer, 1);
		this.soundIds[GameEffect.CLOUD.index] = this.sp.load(context, R.raw.tele_port, 1);
		this.soundIds[GameEffect.BAD.index] = this.sp.load(context, R.raw.red_bad, 1);
		this.soundIds[GameEffect.HIT.index] = this.sp.load(context, R.raw.hit_explot, 1);
		this.soundIds[GameEffect.CRY.index] = this.sp.load(context, R.raw.cry_soul, 1);
		
	}

	protected SoundPool sound(GameEffect gameEffect) {
	    // Full volume on both channels, priority 1, no loop, normal rate.
	    sp.play(soundIds[gameEffect.index], 1, 1, 1, 0, 1);

		return sp;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The superclass stops and joins the loop thread first, so no frame can play a sound after
		// the pool is released.
		super.surfaceDestroyed(holder);
		sp.release();
	}

	protected abstract int getResetBads();
	
	protected abstract int getNumberBads();

	protected Sprite getDemonAttack() {
		Demon ydemon = null;
		Demon gdemon = null;

		// Up to seven random pairs are tried. When both demons are enabled, rnd.hasCaraCruz picks
		// one; otherwise the enabled one is returned. null means no try found an enabled demon.
		for (int i = 0; i < 7; i++) {
			ydemon = ydemons.get(rnd.nextInt(ydemons.size()));
			gdemon = gdemons.get(rnd.nextInt(gdemons.size()));
			
			if(ydemon.isEnabled() && gdemon.isEnabled())
				return (rnd.hasCaraCruz() ? ydemon : gdemon);
			else if(ydemon.isEnabled())
				return ydemon;
			else if (gdemon.isEnabled())
				return gdemon;				
		}

		return null;
	}

	protected Sprite getNewRedDemon() {
		// Returns the first disabled entry as a free slot, or null when all are in play.
		for (Demon demon : rdemons) {
			if (!demon.isEnabled())
				return demon;
		}

		return null;
	}

	protected Sprite getNewDemon() {
		// Makes only three random draws, so null can come back even when a disabled entry exists.
		for (int i = 0; i < 3; i++) {

			Demon demon = gdemons.get(rnd.nextInt(gdemons.size()));

			if (!demon.isEnabled())
				return demon;
		}

		return null;
	}

	protected Sprite getNewCloudGreen(Sprite theOther, Fade fade) {
		CloudGreen cloudGreen = new CloudGreen(this, getResources());
		cloudGreen.set(theOther, fade);
		cloudGreen.addEffectStopListener(this);
		return cloudGreen;
	}

	protected void addFireLine(int row, int velocity) {
		FireLine fireLine = new FireLineMove(	this, 
												getResources(), 
												row, 
												rnd.hasCaraCruz(), 
												velocity);
		
		Pumpkin pumpkin = new Pumpkin(this, getResources());
		fireLine.setPumpkin(pumpkin);

		// barrers is the list that blocks shots in processHits, and sprites is the list drawn each
		// frame. The pumpkin is drawn alongside its line.
		this.barrers.add(fireLine);
		this.sprites.add(fireLine);
		sprites.add(pumpkin);				
	}

	protected void addFireLine(int row) {
		FireLine fireLine = new FireLine(	this, 
											getResources(), 
											row, 
											rnd.hasCaraCruz());

		Pumpkin pumpkin = new Pumpkin(this, getResources());
		fireLine.setPumpkin(pumpkin);

		this.barrers.add(fireLine);
		this.sprites.add(fireLine);
		sprites.add(pumpkin);		
	}

	@Override
	public void goOut(Sprite sprite) {
		// Callers must pass an Attack, or the cast throws ClassCastException.
		attacks.add((Attack) sprite);
	}

	@Override
	public void goChange(Sprite sprite) {
		// The cloud fades out first. notifyEffectFadeFinish then relocates it and fades it back
		// in.
		effects.add(getNewCloudGreen(sprite, Fade.OUT));
		sound(GameEffect.CLOUD);
	}

	@Override
	public void notifyEffectFadeFinish(Sprite sprite, Fade fade) {
		if (sprite instanceof CloudGreen) {
			Cloud cloud = (Cloud) sprite;
			// OUT moves the cloud and starts the IN fade. After IN, the cloud is released and
			// queued for removal.
			switch (fade) {
			case IN:
				cloud.release();
				trash.add(sprite);
				break;
			case OUT:
				cloud.reubicate(Fade.IN);
				break;
			}
		} else if (sprite instanceof CloudMix) {
			// If every rdemons entry is in play, the mix yields no new demon.
			trash.add(sprite);
			Sprite sdemon = getNewRedDemon();
			
			if(sdemon != null)
				((Demon)sdemon).set(sprite);
			
		} else if (sprite instanceof CloudFire)
			trash.add(sprite);		
	}

	@Override
	public void notifyEffectFinish(Sprite sprite) {
		// Either end effect stops the game through finish. While the loop runs, that reports
		// winned and score to the hosting GameDisplay.
		if (sprite instanceof Tomb) {
			finish();
		} else if (sprite instanceof Winner){
			finish();
		}

		trash.add(sprite);
	}

	protected enum GameEffect {

		/**
		 * index matches declaration order and selects the slot in soundIds, so a new constant
		 * needs the next free index.
		 */
		SHOT(0), FIRE(1), BARRER(2), CLOUD(3), BAD(4), HIT(5), CRY(6);
		
		protected int index = 0;
		GameEffect(int index) {
			this.index = index;
		}
	}
}
