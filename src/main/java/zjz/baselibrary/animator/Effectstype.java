/*
 * Each call to getAnimator builds a fresh BaseEffects, so a duration set on one animator does not
 * carry over to the next.
 */
package zjz.baselibrary.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The dialog entry animations. RotateBottom swings the panel in about its bottom edge.
 */
public enum Effectstype {
    RotateBottom;

    public BaseEffects getAnimator() {
        return new BaseEffects() {
            @Override
            protected void setupAnimation(AnimatorSet set, View view) {
                // With the pivot at the bottom centre, rotationX going from 90 to 0 swings the
                // panel up from edge-on while alpha fades it in.
                view.setPivotX(view.getWidth() / 2f);
                view.setPivotY(view.getHeight());
                set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            }
        };
    }
}
