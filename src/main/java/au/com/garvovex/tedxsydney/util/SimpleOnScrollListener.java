package au.com.garvovex.tedxsydney.util;

import android.widget.AbsListView;

/**
 * An {@link AbsListView.OnScrollListener} that does nothing, for overriding only the needed calls.
 */
public class SimpleOnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
}
