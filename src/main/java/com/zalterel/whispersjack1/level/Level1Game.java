/*
 * Builds and runs the first playable level. createSprites fills the inherited lists with Jack, the
 * hit sprite, 7 yellow, 5 green and 5 red demons, and a pool of 31 Attack sprites. On each tick,
 * after the base tick, processTimeAction hands pooled attacks to demons, spawns demons behind a
 * fade-in cloud, and may enable one fire line. Touch down clears the hit, and touch up sets it
 * from Jack with a shot sound. createSprites has to run before the timed actions, because they
 * read the lists it fills.
 */
package com.zalterel.whispersjack1.level;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalterel.whispersjack1.sprite.Attack;
import com.zalterel.whispersjack1.sprite.Demon;
import com.zalterel.whispersjack1.sprite.Fade;
import com.zalterel.whispersjack1.sprite.FireLine;
import com.zalterel.whispersjack1.sprite.GreenDemon;
import com.zalterel.whispersjack1.sprite.Hit;
import com.zalterel.whispersjack1.sprite.Jack;
import com.zalterel.whispersjack1.sprite.RedDemon;
import com.zalterel.whispersjack1.sprite.Sprite;
import com.zalterel.whispersjack1.sprite.Tomb;
import com.zalterel.whispersjack1.sprite.Winner;
import com.zalterel.whispersjack1.sprite.YellowDemon;

public class Level1Game
  extends GameViewLevel
{
  public static final int NUM_YDEMONS  =  7;
  public static final int NUM_GDEMONS  =  5;

  /**
   * Size of the Attack pool. processTimeAction takes attacks from the front of the list and stops
   * launching once the list is empty.
   */
  private static final int NUM_ATTACKS =  31;

  public Level1Game(Context context) {
    super(context);
    position = Position.getInstance();
  }  
  
  @Override
  protected boolean hasHits() {
    return hit.isEnabled();
  }
  
  @Override
  protected void processTouchActionDown() {
    // Both touch handlers lock on hit, so a clear and a set cannot interleave with each other or
    // with other code synchronized on the same sprite.
    synchronized(hit) { hit.clear(); }
  }
  
  @Override
  protected void processTouchActionUp() {
    synchronized(hit) { hit.set(jack); }
    sound(GameEffect.SHOT);
  }
   
  @Override
  protected void createSprites() {
    position.configure(this, mGestureThreshold);
    
    tomb   = new Tomb(this, getResources());
    winner = new Winner(this, getResources());
    // Jack must exist before the red demon loop below, because every RedDemon is built with this
    // reference.
    jack   = new Jack(this, getResources());
    
    // Sprites go into the list in a fixed order: jack, hit, yellow, green and red demons, then
    // attacks.
    sprites.add(jack);
    hit = new Hit(this, getResources());
    sprites.add(hit);
    
    for (int cont=0; cont<NUM_YDEMONS; cont++) {
      Demon d = new YellowDemon(this, getResources(), cont);
      ydemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    for (int cont=0; cont<NUM_GDEMONS; cont++) {
      Demon d = new GreenDemon(this, getResources(), cont);
      gdemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    // Red demons reuse NUM_GDEMONS as their count, so there are 5 here. Unlike the yellow and
    // green demons, they get no change listener.
    for (int cont=0; cont<NUM_GDEMONS; cont++) {
      RedDemon d = new RedDemon(this, getResources(), jack);
      rdemons.add(d);
      sprites.add(d);
    }
    
    for (int cont=0; cont<NUM_ATTACKS; cont++) {
      Attack a = new Attack(this, getResources());
      a.addSpriteOutListener(this);
      attacks.add(a);
      sprites.add(a);
    }
  }  
  
  @Override
  protected void processTimeAction(long ctime) {
    super.processTimeAction(ctime);
    
    // At most one random demon attack happens per tick. The first pooled Attack is set from the
    // chosen demon and removed from the pool; if getDemonAttack returns null, the pool is left as
    // it was.
    if ((attacks.size()>0) && rnd.hasAttack()) {
      Sprite sprite = getDemonAttack();
      if (sprite != null) {
        attacks.get(0).set(sprite);
        attacks.remove(0);
        sound(GameEffect.FIRE);
      }
    }
    
    for (Demon d : rdemons) {
      // This check guards attacks.get(0), which would throw on an empty list. For example, with 2
      // pooled attacks and 3 red demons reporting an attack, the first two fire and the loop stops
      // before the third. Red demon shots play no sound.
      if (attacks.size()==0) break;
      if (((RedDemon)d).hasAttack()) {
        attacks.get(0).set(d);
        attacks.remove(0);
      }
    }
    
    if (rnd.hasNewDemon()) {
      Sprite demon = getNewDemon();
      if (demon!=null) {
        effects.add(getNewCloudGreen(demon, Fade.IN));
      }
    }
    
    // Enables only the first disabled FireLine found. createSprites adds no fire lines in this
    // level, so with an empty barrers list this loop does nothing.
    if (rnd.hasBarrer()) {
      for (FireLine f : barrers) {
        if (f.isDisabled()) {
          f.setEnabled(true);
          sound(GameEffect.BARRER);
          break;
        }
      }
    }
  }
  
  @Override
  protected int getNumberBads() {
    // Fixed at 17, not derived from the demon constants, unlike getResetBads.
    return 17;
  }
  
  @Override
  protected int getResetBads() {
    // 7 + 5 = 12, which counts yellow and green demons but not red ones.
    return NUM_YDEMONS + NUM_GDEMONS;
  }
  
  @Override
  protected Bitmap buildBackground() {
    return null;
  }
  
}
