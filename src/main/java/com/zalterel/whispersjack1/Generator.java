package com.zalterel.whispersjack1;

import java.util.Random;

/**
 * The shared random source: each has* method is the chance of one thing happening in one tick.
 */
public class Generator extends Random {

	private static Generator instance;

	private Generator() {
		super();
	}

	public static synchronized Generator getInstance() {
		if (instance == null)
			instance = new Generator();
		return instance;
	}

	public boolean hasCaraCruz() {
		return nextBoolean();
	}

	public boolean hasAttack() {
		return nextInt(100) < 60;
	}

	public boolean hasNewDemon() {
		return nextInt(100) < 40;
	}

	public boolean hasBarrer() {
		return nextInt(100) < 30;
	}

	/**
	 * Once the demons came back (reset), coming back again is less likely.
	 */
	public boolean hasAirChange(boolean reset) {
		return nextInt(100) < (reset ? 10 : 30);
	}
}
