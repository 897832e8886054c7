/*
 * Binds SendMessageActivity's views after the base activity's bindings. Each required view is
 * looked up in source, cast to its field's type and stored on target, and the send button gets a
 * click listener that calls onSendBtnClicked. inject must run after the layout is set, because a
 * missing id fails the lookup. reset later nulls the four fields.
 */
package au.com.garvovex.tedxsydney.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class SendMessageActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.SendMessageActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without this view stops injection here.
    view = finder.findRequiredView(source, R.id.attendee_photo_iv, "field 'mAttendeePhotoIv'");
    target.mAttendeePhotoIv = finder.castView(view, R.id.attendee_photo_iv, "field 'mAttendeePhotoIv'");
    view = finder.findRequiredView(source, R.id.attendee_name_tv, "field 'mAttendeeNameTv'");
    target.mAttendeeNameTv = finder.castView(view, R.id.attendee_name_tv, "field 'mAttendeeNameTv'");
    view = finder.findRequiredView(source, R.id.message_et, "field 'mMessageEt'");
    target.mMessageEt = finder.castView(view, R.id.message_et, "field 'mMessageEt'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    // send_btn only gets a listener and no field holds it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_btn, "method 'onSendBtnClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendBtnClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mAttendeePhotoIv = null;
    target.mAttendeeNameTv = null;
    target.mMessageEt = null;
    target.mActionBarToolbar = null;
  }
}
