/*
 * Feeds interests to a spinner through ModelSpinnerAdapter, with an extra first row labelled "All
 * interests" whose key ALL_KEY (-1) stands for no interest picked.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;

import au.com.garvovex.tedxsydney.model.gen.Interest;

import java.util.List;

public class InterestsAdapter extends ModelSpinnerAdapter<Interest> {

    public InterestsAdapter(final Context context, final List<Interest> interests) {
        super(context, new Interest(ALL_KEY, "All interests"), interests);
    }

    @Override
    long getKey(final Interest item) {
        return item.getKey();
    }

    @Override
    String getValue(final Interest item) {
        return item.getValue();
    }
}
