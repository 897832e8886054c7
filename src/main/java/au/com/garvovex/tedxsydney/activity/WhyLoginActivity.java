/*
 * Shows a swipeable three-page screen: each page pairs a drawable with a string from a resource
 * array, and a circle indicator tracks the current page. onCreate installs the inner pager adapter
 * and then links the indicator to the pager. onStart reports a screen view, and the home action
 * closes the screen. The adapter uses each page's own view as its key, so isViewFromObject and
 * destroyItem both work on that view.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WhyLoginActivity extends BaseActivity {


    @InjectView(R.id.content_cpi) CirclePageIndicator mContentCpi;
    @InjectView(R.id.content_vp) ViewPager mContentVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_login);
        // The adapter goes in before the indicator is linked, because the indicator reads the
        // pager's adapter when it is attached.
        mContentVp.setAdapter(new WhyLoginPagerAdapter());

        mContentCpi.setViewPager(mContentVp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Welcome - Why Log in");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent daggerAppComponent) {
        daggerAppComponent.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Every menu item counts as handled, including the ones this switch ignores.
        return true;
    }


    private class WhyLoginPagerAdapter extends PagerAdapter {

        int[] graphicResIdArray = new int[]{R.drawable.gh_why_login1, R.drawable.gh_why_login2,
                R.drawable.gh_why_login3};
        /**
         * Read once when the adapter is built. The array needs at least as many entries as there
         * are images, because getCount uses the image count.
         */
        String[] textArray = getResources().getStringArray(R.array.why_login_screen_copy);


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent so that the view can be added to the pager's container by
            // hand below.
            final View layout = View.inflate(WhyLoginActivity.this, R.layout
                    .view_why_login_pager_item,
                    null);
            ((ImageView) ButterKnife.findById(layout, R.id.content_iv)).setImageResource
                    (graphicResIdArray[position]);
            ((TextView) ButterKnife.findById(layout, R.id.content_tv)).setText(textArray[position]);
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return graphicResIdArray.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }
    }
}
