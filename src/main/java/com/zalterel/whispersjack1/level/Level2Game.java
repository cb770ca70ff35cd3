/*
 * Second level, driven the same way as the first but with larger counts. createSprites builds
 * Jack, the hit sprite, 13 yellow, 7 green and 7 red demons, and a pool of 41 Attack sprites.
 * processTimeAction then runs the base tick and adds random and red demon attacks from that pool,
 * green-cloud demon spawns, and at most one fire line enabled per tick. The touch handlers clear
 * the hit on press and set it from Jack on release. The sprite lists must be filled before the
 * first tick reads them.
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

public class Level2Game
  extends GameViewLevel
{
  public static final int NUM_YDEMONS  = 13;
  public static final int NUM_GDEMONS  =  7;

  /**
   * Total Attack sprites for the level. Each launch removes one from the front of attacks, and
   * nothing launches once it is empty.
   */
  private static final int NUM_ATTACKS =  41;

  public Level2Game(Context context) {
    super(context);
    position = Position.getInstance();
  }  
  
  @Override
  protected boolean hasHits() {
    return hit.isEnabled();
  }
  
  @Override
  protected void processTouchActionDown() {
    // The hit sprite is the lock object, so this clear cannot overlap the set done on touch up.
    synchronized(hit) { hit.clear(); }
  }
  
  @Override
  protected void processTouchActionUp() {
    synchronized(hit) { hit.set(jack); }
    // The shot sound plays on every release, whether or not a hit was already active.
    sound(GameEffect.SHOT);
  }
   
  @Override
  protected void createSprites() {
    position.configure(this, mGestureThreshold);
    
    tomb   = new Tomb(this, getResources());
    winner = new Winner(this, getResources());
    // Created before the red demons, which are each given jack at construction.
    jack   = new Jack(this, getResources());
    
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
    // The red demon count is taken from NUM_GDEMONS, giving 7. These demons are not registered as
    // change listeners.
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
    
    // Short-circuit order matters: rnd.hasAttack is only consulted when the pool is not empty. A
    // null demon leaves the pool intact and plays no FIRE sound.
    if ((attacks.size()>0) && rnd.hasAttack()) {
      Sprite sprite = getDemonAttack();
      if (sprite != null) {
        attacks.get(0).set(sprite);
        attacks.remove(0);
        sound(GameEffect.FIRE);
      }
    }
    
    for (Demon d : rdemons) {
      // Checked on each iteration so that get(0) never runs on an empty list. Once the pool
      // empties, the remaining red demons are skipped until a later tick.
      if (attacks.size()==0) break;
      if (((RedDemon)d).hasAttack()) {
        attacks.get(0).set(d);
        attacks.remove(0);
      }
    }
    
    // A spawned demon enters through a green cloud fading in; no cloud is added when getNewDemon
    // returns null.
    if (rnd.hasNewDemon()) {
      Sprite demon = getNewDemon();
      if (demon!=null) {
        effects.add(getNewCloudGreen(demon, Fade.IN));
      }
    }
    
    // Stops at the first disabled FireLine, so at most one barrier switches on per tick. This
    // level adds none in createSprites.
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
    // Constant 27, independent of the count returned by getResetBads.
    return 27;
  }
  
  @Override
  protected int getResetBads() {
    // 13 + 7 = 20; red demons are not included.
    return NUM_YDEMONS + NUM_GDEMONS;
  }
  
  @Override
  protected Bitmap buildBackground() {
    return null;
  }
  
}
