/*
 * Sets up and runs one level of the game on top of GameViewLevel. createSprites builds jack, the
 * shot, yellow, green and red demons, a pool of attacks and seven fire lines, and registers them
 * in sprites. After the base time step, processTimeAction launches attacks from demons, brings in
 * a new demon through a green cloud effect and may switch on one barrier. A touch down clears the
 * shot and a touch up fires it again from jack.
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

public class Level6Game extends GameViewLevel {

    public Level6Game(Context context) {
        super(context);
        // Level6Game and Level7Game share this one Position object, which createSprites then
        // configures from this view's height.
        position = Position.getInstance();
    }

    @Override
    protected boolean hasHits() {
        return hit.isEnabled();
    }

    @Override
    protected void processTouchActionDown() {
        // Locking hit keeps this clear from interleaving with the set on touch up, which locks the
        // same object.
        synchronized (hit) {
            hit.clear();
        }
    }

    @Override
    protected void processTouchActionUp() {
        synchronized (hit) {
            // Starts the shot from jack; the SHOT sound plays after the lock is released.
            hit.set(jack);
        }
        sound(GameEffect.SHOT);
    }

    @Override
    protected void createSprites() {
        // Positions are computed from getHeight here, so the view must already have its size; with
        // a height of 0 every position is 0.
        position.configure(this, mGestureThreshold);
        tomb = new Tomb(this, getResources());
        winner = new Winner(this, getResources());
        jack = new Jack(this, getResources());
        sprites.add(jack);
        hit = new Hit(this, getResources());
        sprites.add(hit);
        for (int cont = 0; cont < NUM_YDEMONS; cont++) {
            Demon demon = new YellowDemon(this, getResources(), cont);
            demon.setRebounds(2);
            ydemons.add(demon);
            sprites.add(demon);
            demon.addSpriteChangeListener(this);
        }
        for (int cont = 0; cont < NUM_GDEMONS; cont++) {
            Demon demon = new GreenDemon(this, getResources(), cont);
            demon.setRebounds(2);
            ((GreenDemon) demon).changeCotaCelo();
            gdemons.add(demon);
            sprites.add(demon);
            demon.addSpriteChangeListener(this);
        }
        // The red demon count reuses NUM_GDEMONS, so this level builds 25 red demons, each given
        // jack.
        for (int cont = 0; cont < NUM_GDEMONS; cont++) {
            Demon demon = new RedDemon(this, getResources(), jack);
            rdemons.add(demon);
            sprites.add(demon);
        }
        // Attacks form a pool: processTimeAction hands out the element at index 0 and removes it
        // from the list on each launch.
        for (int cont = 0; cont < NUM_ATTACKS; cont++) {

            Attack attack = new Attack(this, getResources());
            attack.addSpriteOutListener(this);
            attacks.add(attack);
            sprites.add(attack);
        }
        for (int cont = 0; cont < NUM_BARRER; cont++) {
            addFireLine(cont, cont % 2 == 0 ? 0 : 1);
        }
    }

    @Override
    protected void processTimeAction(long startingTime) {
        super.processTimeAction(startingTime);
        // A random check decides whether a demon fires; if getDemonAttack returns null, the pool
        // is left untouched and no sound plays.
        if (attacks.size() > 0 && rnd.hasAttack()) {
            Sprite demon = getDemonAttack();
            if (demon != null) {
                attacks.get(0).set(demon);
                attacks.remove(0);
                sound(GameEffect.FIRE);
            }
        }
        // Every red demon that reports hasAttack takes the next pooled attack, with no sound,
        // until the pool is empty.
        for (Demon demon : rdemons) {
            if (attacks.size() == 0) {
                break;
            }
            if (((RedDemon) demon).hasAttack()) {
                attacks.get(0).set(demon);
                attacks.remove(0);
            }
        }
        // The chosen demon is passed to a fade-in green cloud effect that is added to effects.
        if (rnd.hasNewDemon()) {
            Sprite demon = getNewDemon();
            if (demon != null) {
                effects.add(getNewCloudGreen(demon, Fade.IN));
            }
        }
        // At most one barrier is switched on per call: the first disabled line in barrers order is
        // enabled, and then the loop stops.
        if (rnd.hasBarrer()) {
            for (FireLine line : barrers) {
                if (line.isDisabled()) {
                    line.setEnabled(true);
                    sound(GameEffect.BARRER);
                    break;
                }
            }
        }
    }

    @Override
    protected Bitmap buildBackground() {
        return null;
    }

    @Override
    protected int getNumberBads() {
        return 106;
    }

    @Override
    protected int getResetBads() {
        // With 31 yellow and 25 green demons, this returns 56.
        return NUM_YDEMONS + NUM_GDEMONS;
    }

    public static final int NUM_YDEMONS = 31;
    public static final int NUM_GDEMONS = 25;
    private static final int NUM_ATTACKS = 61;
    private static final int NUM_BARRER = 7;
}
