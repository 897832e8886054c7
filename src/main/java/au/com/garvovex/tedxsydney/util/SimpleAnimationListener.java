package au.com.garvovex.tedxsydney.util;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} that does nothing, for overriding only the needed calls.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
