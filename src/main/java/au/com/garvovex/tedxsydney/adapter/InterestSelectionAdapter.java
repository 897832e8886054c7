/*
 * Shows interests as checkable rows for picking an attendee's interests. getPosition finds a row
 * by key so callers can tick rows for interest objects loaded separately. getView writes each
 * interest's value into the stock row's text.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.model.gen.Interest;

import java.util.List;

/**
 * Checkable rows of interests, showing their values.
 */
public class InterestSelectionAdapter extends ArrayAdapter<Interest> {

    public InterestSelectionAdapter(final Context context, final List<Interest> interests) {
        super(context, android.R.layout.simple_list_item_multiple_choice, interests);
    }

    /**
     * Matches by key, since an attendee's interests are other objects than the listed ones.
     */
    @Override
    public int getPosition(final Interest interest) {
        for (int i = 0; i < getCount(); i++) {
            // The keys are compared with equals, so two different interest objects with the same
            // key value match the same row.
            if (getItem(i).getKey().equals(interest.getKey())) {
                return i;
            }
        }
        // Returns -1 when no row has that key, so a caller must check the result before using it
        // as a row index.
        return -1;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The stock multiple-choice row is a TextView, and its text is replaced because
        // ArrayAdapter would otherwise show the item's toString().
        final TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getValue());
        return view;
    }
}
