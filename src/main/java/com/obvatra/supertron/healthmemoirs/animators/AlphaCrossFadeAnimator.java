/*
 * Delays each removal by half the remove duration and starts each addition with no delay; the move
 * and change durations are ignored.
 */
package com.obvatra.supertron.healthmemoirs.animators;
import com.mikepenz.itemanimators.DefaultAnimator;

public class AlphaCrossFadeAnimator extends DefaultAnimator<AlphaCrossFadeAnimator> {

  @Override public long getRemoveDelay(long removeDuration, long moveDuration, long changeDuration) {
    return removeDuration / 2;
  }

  @Override public long getAddDelay(long removeDuration, long moveDuration, long changeDuration) {
    return 0;
  }
}
