/*
 * Singleton that keeps seven vertical positions and a speed scale, both derived from a view's
 * height and gesture threshold. Until configure runs, the arrays hold zeros and scale is 0, so
 * get, getBack, getNext and getSpeed all return 0. Every level that calls getInstance shares this
 * state.
 */
package com.zalterel.whispersjack1.level;

import com.zalterel.whispersjack1.Generator;

public class Position {

    private static Position instance;

    public void configure(GameView gameView, int gestureThreshold) {
        // Integer division: a threshold of 50 gives a scale of 2, and any threshold below 25 gives
        // 0, which makes every speed 0.
        scale = gestureThreshold / 25;
        // Splits two thirds of the height into seven steps; a height of 1050 gives 1050/3*2/7 =
        // 100.
        int dist = gameView.getHeight() / 3 * 2 / NUMBERS;
        for (int cont = 0; cont < NUMBERS; cont++) {
            positions[cont] = (cont + 1) * dist;
            // Back positions step up from the bottom by 1.5 dist; with a height of 1050 and dist
            // 100, index 0 is 1050 - 150*2 = 750 and index 6 is 1050 - 1200 = -150.
            positionsBack[cont] = gameView.getHeight() - (((dist / 2) + dist) * (cont + 2));
        }
    }

    public int get(int position) {
        // The index wraps by modulo, so get(9) returns positions[2].
        return positions[position % NUMBERS];
    }

    public int getBack(int position) {
        return positionsBack[position % NUMBERS];
    }

    public int getNext(int actual) {
        final int next = actual + 1;
        // Clamps to the last slot once actual + 1 reaches 7.
        if (next >= NUMBERS) {
            return positions[NUMBERS - 1];
        } else {
            return positions[next];
        }
    }

    /**
     * Each speed is a multiple of scale; SHOT, HIT, TOMB and SOUL give negative values, and any
     * item not listed gets scale * 6.
     */
    public int getSpeed(Items direction) {
        switch (direction) {
            case JACK:
                return scale * 3;
            case SHOT:
                return -scale * 6;
            case HIT:
                return -scale * 9;
            case TOMB:
                return -scale * 2;
            case DEMON:
                return scale * 3;
            case LINEMOVE:
                return scale * 6;
            case RDEMON:
                return scale * 9;
            case ATTACK:
                return scale * 6;
            case SOUL:
                return -scale * 6;
            case ANY:
                return (rnd.nextInt(12) - 6) * scale;
            default:
                break;
        }
        return scale * 6;
    }


    private Position() {
        positions = new int[NUMBERS];
        positionsBack = new int[NUMBERS];
    }

    /**
     * Because the method is synchronized, two threads calling it together still create only one
     * instance.
     */
    public static synchronized Position getInstance() {
        if (instance == null) {
            instance = new Position();
        }
        return instance;
    }

    public static final int EMPTY = -1;

    private int scale = 0;
    private static final int NUMBERS = 7;
    private int[] positions = null;
    private int[] positionsBack = null;
    protected Generator rnd = Generator.getInstance();
}
