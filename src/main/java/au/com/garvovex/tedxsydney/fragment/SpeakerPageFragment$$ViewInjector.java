package au.com.garvovex.tedxsydney.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

/**
 * Helper class implementation that is generated at build time.
 *
 * Do not modify this!
 *
 */
public class SpeakerPageFragment$$ViewInjector<T extends au.com.garvovex.tedxsydney.fragment.SpeakerPageFragment> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws if either id is missing from the inflated layout.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // id - The view to find
    // doClick - The method to call
    view = finder.findRequiredView(source, R.id.remind_to_watch_tv, "method 'onRemindToWatchClick'");
    // The debouncing listener drops further clicks until the next frame, so a fast double tap
    // cannot toggle twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Casts the clicked view to TextView, which fails if remind_to_watch_tv is another view
          // type.
          target.onRemindToWatchClick(
            finder.<TextView>castParam(p0, "doClick", 0, "onRemindToWatchClick", 0)
          );
        }
      });

    // id - The view to find
    // doClick - The method to call
    view = finder.findRequiredView(source, R.id.speaker_rim_sr, "method 'onSpeakerRimClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSpeakerRimClick(
            p0
          );
        }
      });

  }

  /**
   * There is nothing to clear, because only listeners are bound here and no fields.
   */
  @Override
  public void reset(T target) {
  }
}
