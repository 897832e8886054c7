package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;

import au.com.garvovex.tedxsydney.model.gen.Industry;

import java.util.List;

/**
 * Industries with a first row showing the given default text.
 */
public class IndustriesAdapter extends ModelSpinnerAdapter<Industry> {

    public IndustriesAdapter(final Context context, final List<Industry> industries, final int defaultTextResId) {
        super(context, new Industry(ALL_KEY, context.getString(defaultTextResId)), industries);
    }

    /**
     * Returns the row of the industry with this value, or the default row 0 if there is none.
     */
    public int getPositionForItem(final String value) {
        for (int i = 1; i < getCount(); i++) {
            if (value.equals(getItem(i).getValue())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    long getKey(final Industry item) {
        return item.getKey();
    }

    @Override
    String getValue(final Industry item) {
        return item.getValue();
    }
}
