/*
 * Animation listener that keeps the owning view marked busy while a word card slides. When the
 * slide ends, it swaps the contents of the two holders and hides the one that no longer shows.
 */
package com.caldario.sspoken.student.speech;

import android.view.View;
import android.view.animation.Animation;

class AnimationSwapListener implements Animation.AnimationListener {
    final UnitSpeechView view;
    private SpeechViewHolder previousHolder;
    private SpeechViewHolder nextHolder;

    public AnimationSwapListener(UnitSpeechView unitSpeechView, 
            SpeechViewHolder previousHolder, SpeechViewHolder nextHolder) {
        view = unitSpeechView;
        this.previousHolder = previousHolder;
        this.nextHolder = nextHolder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The scratch holder keeps previousHolder's values while nextHolder's values are copied
        // over them, which gives a three-way swap.
        SpeechViewHolder temp = new SpeechViewHolder();
        previousHolder.copyTo(temp);
        nextHolder.copyTo(previousHolder);
        temp.copyTo(nextHolder);
        
        // After the swap, nextHolder holds what previousHolder held; it is hidden, and isAnimating
        // is cleared so onTouchEvent accepts flings again.
        nextHolder.container.clearAnimation();
        nextHolder.container.setVisibility(View.GONE);
        view.isAnimating = false;
    }
}
