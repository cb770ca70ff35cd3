/*
 * Which way a cloud fades; Cloud hands it back when finished.
 */
package com.zalterel.whispersjack1.sprite;

public enum Fade {
	IN, OUT
}
