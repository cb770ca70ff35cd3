/*
 * Third level: 17 yellow, 9 green and 9 red demons, 51 pooled attacks, and, unlike the earlier
 * levels, three fire lines added through addFireLine. createSprites builds everything once, with
 * Jack ahead of the red demons that reference him. After the base tick, each call to
 * processTimeAction can launch one random demon attack plus red demon attacks from the shared
 * pool, spawn a demon with a green fade-in cloud, and enable the first disabled fire line. Touch
 * down clears the hit sprite, and touch up sets it from Jack and plays the shot sound.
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

public class Level3Game
  extends GameViewLevel
{
  public static final int NUM_YDEMONS  = 17;
  public static final int NUM_GDEMONS  =  9;

  private static final int NUM_ATTACKS =  51;
  /**
   * Number of addFireLine calls made at the end of createSprites, with indices 0, 1 and 2.
   */
  private static final int NUM_BARRER  =   3;
  
  public Level3Game(Context context) {
    super(context);
    position = Position.getInstance();
  }  
  
  @Override
  protected boolean hasHits() {
    return hit.isEnabled();
  }
  
  @Override
  protected void processTouchActionDown() {
    // Synchronizing on hit keeps this clear from overlapping the set made in processTouchActionUp.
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
    // Must precede the red demon loop, since each RedDemon takes jack as an argument.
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
    // Red demons are counted by NUM_GDEMONS, giving 9, and get no change listener.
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
    
    // Fire lines are added after all sprites and attacks; processTimeAction can later enable them
    // one per tick.
    for (int cont=0; cont<NUM_BARRER; cont++) {
      addFireLine(cont);
    }
  }
  
  @Override
  protected void processTimeAction(long ctime) {
    super.processTimeAction(ctime);
    
    // One pooled Attack at most goes to a randomly chosen demon per tick; the pool shrinks only
    // when a demon is actually found.
    if ((attacks.size()>0) && rnd.hasAttack()) {
      Sprite sprite = getDemonAttack();
      if (sprite != null) {
        attacks.get(0).set(sprite);
        attacks.remove(0);
        sound(GameEffect.FIRE);
      }
    }
    
    for (Demon d : rdemons) {
      // Prevents get(0) on an empty pool. For example, with one attack left and two red demons
      // ready, only the first fires.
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
    
    // With three fire lines, three separate ticks with hasBarrer true are needed to enable them
    // all, since the loop breaks after the first one it finds disabled.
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
    // Returns 35, which is not tied to the demon constants.
    return 35;
  }
  
  @Override
  protected int getResetBads() {
    // 17 + 9 = 26.
    return NUM_YDEMONS + NUM_GDEMONS;
  }
  
  @Override
  protected Bitmap buildBackground() {
    return null;
  }
}
