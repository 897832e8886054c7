/*
 * Binds the views of a LoginActivity's layout to its fields and hooks up its click and
 * editor-action handlers, after the superclass injector has bound BaseActivity's own views. inject
 * looks up each id through the finder, casts the view to the field's declared type, and attaches
 * listeners that forward to the target's handler methods. Each lookup is a required one, and its
 * description string names the field and/or method involved so that a failure can report them.
 * reset clears the same fields that inject filled.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Views are resolved from source, so the layout must already be in place when this runs. The
   * superclass call comes first so that BaseActivity's bindings are done before this class's own.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // android.R.id.content is the framework's content container, so it is stored as a plain View
    // without a cast.
    view = finder.findRequiredView(source, android.R.id.content, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.header_ll, "field 'mHeaderLl'");
    target.mHeaderLl = finder.castView(view, R.id.header_ll, "field 'mHeaderLl'");
    // The email view serves as both a field and an editor-action source, so the description names
    // both; the listener is attached to the same view object that was just cast.
    view = finder.findRequiredView(source, R.id.email_tv, "field 'mEmailTv' and method 'onEmailTvEditorAction'");
    target.mEmailTv = finder.castView(view, R.id.email_tv, "field 'mEmailTv'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // The handler's boolean is returned unchanged, so returning true consumes the IME action
        // and false lets the default handling run.
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEmailTvEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.password_tv, "field 'mPasswordTv'");
    target.mPasswordTv = finder.castView(view, R.id.password_tv, "field 'mPasswordTv'");
    view = finder.findRequiredView(source, R.id.link_bar_ll, "field 'mLinkBarLl'");
    target.mLinkBarLl = finder.castView(view, R.id.link_bar_ll, "field 'mLinkBarLl'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    view = finder.findRequiredView(source, R.id.bottom_bar_padding_v, "field 'mBottomBarPaddingV'");
    target.mBottomBarPaddingV = view;
    view = finder.findRequiredView(source, R.id.join_tv, "field 'mJoinTv' and method 'onJoinTvClick'");
    target.mJoinTv = finder.castView(view, R.id.join_tv, "field 'mJoinTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onJoinTvClick();
        }
      });
    view = finder.findRequiredView(source, R.id.join_bottom_padding_sp, "field 'mJoinBottomPaddingSp'");
    target.mJoinBottomPaddingSp = finder.castView(view, R.id.join_bottom_padding_sp, "field 'mJoinBottomPaddingSp'");
    // The forgot-password, skip and info-link views only get listeners. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.forgot_password_tv, "method 'onForgotPasswordTvClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onForgotPasswordTvClick();
        }
      });
    view = finder.findRequiredView(source, R.id.skip_tv, "method 'onSkipClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSkipClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.info_link_tv, "method 'onInfoLinkTvClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onInfoLinkTvClicked();
        }
      });
  }

  /**
   * Only the fields set in inject are nulled, which releases the view references. The listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mContentView = null;
    target.mHeaderLl = null;
    target.mEmailTv = null;
    target.mPasswordTv = null;
    target.mLinkBarLl = null;
    target.mLoginBtn = null;
    target.mNavBbv = null;
    target.mBottomBarPaddingV = null;
    target.mJoinTv = null;
    target.mJoinBottomPaddingSp = null;
  }
}
