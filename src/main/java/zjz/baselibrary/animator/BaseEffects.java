package zjz.baselibrary.animator;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An entry animation for a dialog panel. Subclasses fill the set for the view; the default
 * duration holds unless setDuration changes it.
 */
public abstract class BaseEffects {
    private long mDuration = 700;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(AnimatorSet set, View view);

    public void start(View view) {
        setupAnimation(mAnimatorSet, view);
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public BaseEffects setDuration(long duration) {
        mDuration = duration;
        return this;
    }
}
