/*
 * Feeds groups to a spinner through ModelSpinnerAdapter, with an extra first row labelled "All
 * years" whose key ALL_KEY (-1) stands for no group picked.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;

import au.com.garvovex.tedxsydney.model.gen.Group;

import java.util.List;

public class GroupsAdapter extends ModelSpinnerAdapter<Group> {

    public GroupsAdapter(final Context context, final List<Group> groups) {
        super(context, new Group(ALL_KEY, "All years"), groups);
    }

    @Override
    long getKey(final Group item) {
        return item.getKey();
    }

    @Override
    String getValue(final Group item) {
        return item.getValue();
    }
}
