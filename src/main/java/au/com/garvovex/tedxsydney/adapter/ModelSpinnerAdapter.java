package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner rows of model objects with a Key and a Value. Row 0 is a placeholder with key
 * {@link #ALL_KEY}, which the attendee filters read as "no filter". Row ids are the keys, and rows
 * show the values.
 */
abstract class ModelSpinnerAdapter<T> extends ArrayAdapter<T> {

    static final long ALL_KEY = -1;

    ModelSpinnerAdapter(final Context context, final T all, final List<T> items) {
        super(context, android.R.layout.simple_spinner_item, new ArrayList<T>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        add(all);
        addAll(items);
    }

    abstract long getKey(T item);

    abstract String getValue(T item);

    @Override
    public long getItemId(final int position) {
        return getKey(getItem(position));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getValue(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getValue(getItem(position)));
        return view;
    }
}
