/*
 * Fifth level: 25 yellow, 17 green and 17 red demons, 51 pooled attacks and five fire lines.
 * Yellow demons get 2 rebounds. Green demons get 3 rebounds and also a changeCotaCelo call, and
 * fire lines use the two-argument addFireLine with 0 as the second value. createSprites builds
 * every sprite once. processTimeAction, after the base tick, feeds pooled attacks to a random
 * demon and to ready red demons, adds green fade-in clouds for new demons, and enables one
 * disabled fire line at most. The touch handlers clear the hit on press and set it from Jack on
 * release.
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

public class Level5Game
  extends GameViewLevel
{
  public static final int NUM_YDEMONS  = 25;
  public static final int NUM_GDEMONS  = 17;

  private static final int NUM_ATTACKS =  51;
  /**
   * Five fire lines, indices 0 to 4, each added with 0 as the second argument.
   */
  private static final int NUM_BARRER  =   5;

  public Level5Game(Context context) {
    super(context);
    position = Position.getInstance();
  }  
  
  @Override
  protected boolean hasHits() {
    return hit.isEnabled();
  }
  
  @Override
  protected void processTouchActionDown() {
    // Uses hit as the lock, matching the set on touch up.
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
    // Must exist before the red demon loop, whose constructors take jack.
    jack   = new Jack(this, getResources());
    
    sprites.add(jack);
    hit = new Hit(this, getResources());
    sprites.add(hit);
    
    for (int cont=0; cont<NUM_YDEMONS; cont++) {
      Demon d = new YellowDemon(this, getResources(), cont);
      d.setRebounds(2);
      ydemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    for (int cont=0; cont<NUM_GDEMONS; cont++) {
      Demon d = new GreenDemon(this, getResources(), cont);
      // Each green demon gets 3 rebounds and then the changeCotaCelo call before being registered
      // in the lists.
      d.setRebounds(3);
      ((GreenDemon)d).changeCotaCelo();
      gdemons.add(d);
      sprites.add(d);
      d.addSpriteChangeListener(this);
    }
    // NUM_GDEMONS doubles as the red demon count, giving 17, and red demons get no change
    // listener.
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
      addFireLine(cont, 0);
    }
  }
 
  @Override
  protected void processTimeAction(long ctime) {
    super.processTimeAction(ctime);
    
    // One random demon attack at most per tick, using and removing the front Attack only when a
    // demon is returned.
    if ((attacks.size()>0) && rnd.hasAttack()) {
      Sprite sprite = getDemonAttack();
      if (sprite != null) {
        attacks.get(0).set(sprite);
        attacks.remove(0);
        sound(GameEffect.FIRE);
      }
    }
    
    for (Demon d : rdemons) {
      // Stops before get(0) would run on an empty list. For example, with 3 attacks left and 5
      // ready red demons, the first three fire.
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
    
    // Enables the first disabled FireLine and breaks, so only one barrier can switch on per tick.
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
    // Returns 76, not computed from the demon constants.
    return 76;
  }
  
  @Override
  protected int getResetBads() {
    // 25 + 17 = 42, not counting red demons.
    return NUM_YDEMONS + NUM_GDEMONS;
  }

  @Override
  protected Bitmap buildBackground() {
    return null;
  }
  
}
