/*
 * Callbacks for the four swipe directions, one method for each.
 */
package com.zalterel.whispersjack1.level;

public interface SwipeListener {

    void onUpSwipe();

    void onDownSwipe();

    void onLeftSwipe();

    void onRightSwipe();
}
