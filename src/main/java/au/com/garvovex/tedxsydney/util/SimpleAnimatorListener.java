package au.com.garvovex.tedxsydney.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An Animator listener that does nothing, for overriding only the needed calls.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
