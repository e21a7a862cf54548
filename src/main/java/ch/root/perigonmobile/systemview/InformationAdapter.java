/*
 * Supplies four fixed rows to the information list, each a two-line item from ListItemFactory with
 * a title and a value. The position alone picks the row, and any position above 2 shows the
 * Android API level. Row 1 puts the service address in its title and takes its value from the
 * activity's getServiceVersion, so it shows whatever the activity holds when the row is drawn.
 */
package ch.root.perigonmobile.systemview;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.widget.ListItemFactory;

/**
 * Rows of the information screen: app version, service (its version is queried by a tap on the
 * row, position 1), phone number and Android API level.
 */
public class InformationAdapter extends BaseAdapter {
    private static final int ROW_COUNT = 4;

    private final Information _activity;

    public InformationAdapter(Information activity) {
        _activity = activity;
    }

    @Override
    public int getCount() {
        return ROW_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // No row has a backing object; getView builds its text from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CharSequence title;
        CharSequence info;
        switch (position) {
            case 0:
                title = _activity.getText(R.string.LabelMobileVersion);
                info = PerigonMobileApplication.getVersionName(_activity);
                break;
            case 1:
                title = _activity.getText(R.string.LabelServiceAddress) + ": " + UrlManager.getServiceAddress();
                info = _activity.getServiceVersion();
                break;
            case 2:
                title = _activity.getText(R.string.LabelMobileNumber);
                info = Settings.getPhoneNumber();
                break;
            default:
                title = _activity.getText(R.string.LabelApiVersion);
                info = Integer.toString(Build.VERSION.SDK_INT);
                break;
        }
        // convertView is passed through so that ListItemFactory can reuse a recycled row.
        return ListItemFactory.getTwoLineListItemProgressBottomRight(_activity, title, info, false, 0, convertView);
    }
}
