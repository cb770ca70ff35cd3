/*
 * Fourth level: 21 yellow, 13 green and 13 red demons, 51 pooled attacks and five fire lines.
 * Yellow demons get setRebounds(2) and green demons get setRebounds(3) before being added.
 * createSprites fills the lists in order: Jack and hit, demons, attacks, then fire lines.
 * processTimeAction runs the base tick, then draws on the attack pool for a random demon and for
 * each red demon that reports an attack, spawns demons behind a green cloud, and enables at most
 * one fire line. Touch down clears the hit, and touch up sets it from Jack with a shot sound.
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

public class Level4Game
  extends GameViewLevel
{
  public static final int NUM_YDEMONS  = 21;
  public static final int NUM_GDEMONS  = 13;

  private static final int NUM_ATTACKS =  51;
  /**
   * Five fire lines, added with indices 0 to 4.
   */
  private static final int NUM_BARRER  =   5;

  public Level4Game(Context context) {
    super(context);
    position = Position.getInstance();
  }
  
  @Override
  protected boolean hasHits() {
    return hit.isEnabled();
  }
  
  @Override
  protected void processTouchActionDown() {
    // Locks on hit, the same object used by processTouchActionUp.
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
    // Jack comes before the red demons, which receive it in their constructor.
    jack   = new Jack(this, getResources());
    
    sprites.add(jack);
    hit = new Hit(this, getResources());
    sprites.add(hit);
    
    for (int cont=0; cont<NUM_YDEMONS; cont++) {
      Demon d = new YellowDemon(this, getResources(), cont);
      // Yellow demons here are given 2 rebounds, and green demons 3.
      d.setRebounds(2);
      ydemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    for (int cont=0; cont<NUM_GDEMONS; cont++) {
      Demon d = new GreenDemon(this, getResources(), cont);
      d.setRebounds(3);
      gdemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    // Red demons are counted by NUM_GDEMONS, so there are 13, and they are not change listeners.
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
    
    for (int cont=0; cont<NUM_BARRER; cont++) {
      addFireLine(cont);
    }
  }
  
  @Override
  protected void processTimeAction(long ctime) {
    super.processTimeAction(ctime);
    
    // The pool is checked first, so rnd.hasAttack is skipped when no attack is left. A null from
    // getDemonAttack leaves the pool unchanged.
    if ((attacks.size()>0) && rnd.hasAttack()) {
      Sprite sprite = getDemonAttack();
      if (sprite != null) {
        attacks.get(0).set(sprite);
        attacks.remove(0);
        sound(GameEffect.FIRE);
      }
    }
    
    for (Demon d : rdemons) {
      // Guards get(0). If 1 attack remains and 13 red demons are ready, only the first fires this
      // tick.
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
    
    // Only the first disabled FireLine is enabled, so all five need at least five ticks with
    // hasBarrer true.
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
    // Returns 60, a fixed value unrelated to the counts above.
    return 60;
  }
  
  @Override
  protected int getResetBads() {
    // 21 + 13 = 34; red demons are excluded.
    return NUM_YDEMONS + NUM_GDEMONS;
  }
  
  @Override
  protected Bitmap buildBackground() {
    return null;
  }
}
