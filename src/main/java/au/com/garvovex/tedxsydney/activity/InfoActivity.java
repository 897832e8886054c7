/*
 * Shows app information HTML, stored in shared preferences under "app_info", in a WebView wrapped
 * in a dark page style, and closes at once if nothing is stored. A long press on one view shows a
 * fixed toast message, and onStart logs a screen view.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;

import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.tedxsydney.tedxsydney.R;

public class InfoActivity extends BaseActivity {

  private static final String TAG = InfoActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info);

    String html = mSharedPreferences.getString("app_info", null);

    if (html == null) {
      Log.e(TAG, "No app-info stored. Abort!");
      finish();
      return;
    }

    WebView webView = ButterKnife.findById(this, R.id.app_info_wv);

    // The stored HTML becomes the body content through %s, inside a page that sets a black
    // background, grey text and a link colour.
    webView.loadData(String.format("<html><head><style>a:link {color:#FF2606;}</style></head><body style=\"background-color: #000; color: #cccccc\">%s</body></html>", html), "text/html", null);
  }

  @OnLongClick(R.id.super_secret_v)
  public boolean shhhhhhhItsASecret() {
    Toast.makeText(this, "Android app made by Alex Sample! Annnnddd Jordan Example!", Toast.LENGTH_SHORT).show();
    // Returning true consumes the long press.
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    mTrackingManager.sendScreenViewEvent("Information");
  }

  @Override
  public void injectComponent(TEDxApplicationComponent injectionComponent) {
    injectionComponent.inject(this);
  }
}
