/*
 * Lists the installed activities that handle ACTION_SEND for plain text, for display in a share
 * grid. populateResolveInfoList queries the PackageManager and moves apps whose lowercased label
 * contains "facebook", "mail", "k9" or "twitter" to the front. The constructor runs it once;
 * calling it again replaces the list. getView shows each entry's label with its icon above it, and
 * getResolveInfo returns the entry so the caller can launch the chosen app.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tedxsydney.tedxsydney.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    List<ResolveInfo> resolveInfoList;

    public ShareAdapter(Context ctx) {
        populateResolveInfoList(ctx);
    }

    /**
     * A new list is built on each call, discarding the previous one.
     */
    public void populateResolveInfoList(Context ctx) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        resolveInfoList = new ArrayList<ResolveInfo>();

        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> unsortedResolveInfoList = pm.queryIntentActivities(intent, 0);

        String appName;

        for (ResolveInfo info : unsortedResolveInfoList) {

            appName = info.loadLabel(pm).toString().toLowerCase();
            if (appName != null) {
                if (appName.contains("facebook") || appName.contains("mail") || appName.contains("k9") || appName.contains("twitter")) {
                    // Each match is inserted at index 0, so matches end up in reverse query order:
                    // for a query order of mail, other, twitter the result is twitter, mail,
                    // other.
                    resolveInfoList.add(0, info);
                } else {
                    resolveInfoList.add(info);
                }
            } else {
                resolveInfoList.add(info);
            }
        }
    }

    @Override
    public int getCount() {
        return resolveInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return resolveInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A recycled view is reused as is; only its text and icon are rebound.
        convertView = convertView == null ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_share_grid_item, null) : convertView;

        TextView shareTextView = (TextView) convertView.findViewById(R.id.shareTextView);

        ResolveInfo resolveInfo = resolveInfoList.get(i);

        PackageManager pm = viewGroup.getContext().getPackageManager();

        shareTextView.setText(resolveInfo.loadLabel(pm));

        // Label and icon are loaded from the PackageManager on every bind, and the icon is drawn
        // above the text.
        shareTextView.setCompoundDrawablesWithIntrinsicBounds(null, resolveInfo.loadIcon(pm), null, null);

        return convertView;
    }

    /**
     * Same entry as getItem, typed as ResolveInfo.
     */
    public ResolveInfo getResolveInfo(int i) {
        return resolveInfoList.get(i);
    }

}
