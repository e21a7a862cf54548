/*
 * Shows a tabbed screen with one message list per info folder. A floating button opens a dialog to
 * compose a new item, and the button is shown only when the user may send messages or to-dos.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.TabActivity;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;

public class PerigonInfoActivity extends TabActivity {
    private static final String TAG_MESSAGE_COMPOSE_FRAGMENT = PerigonInfoActivity.class.getCanonicalName() + ":messageComposeFragment";

    @Override
    protected void addFragments() {
        // Each folder registers a factory that captures its identifier, so the list fragment is
        // built by the pager adapter; the tab title comes from the folder's name resource.
        for (Folder folder: PerigonInfoData.getInstance().getPerigonInfoFolders())
            getViewPagerAdapter().registerFragment(() -> MessageListFragment.newInstance(folder.getIdentifier()), getString(folder.getNameResId()));
    }

    @Override
    protected void onFabClick() {
        // Looking the dialog up by tag first keeps repeated taps from stacking a second compose
        // dialog over an open one.
        MessageComposeFragment messageComposeFragmentByTag = (MessageComposeFragment) getSupportFragmentManager().findFragmentByTag(TAG_MESSAGE_COMPOSE_FRAGMENT);
        if(messageComposeFragmentByTag == null)
            MessageComposeFragment.newInstance(null, MessageComposeFragment.MessageComposeMode.NewItem).show(getSupportFragmentManager(), TAG_MESSAGE_COMPOSE_FRAGMENT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later calls to getIntent return it rather than the one
        // that started the activity.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either permission alone is enough to show the button.
        getFab().setVisibility(PerigonMobileApplication.getInstance().isAllowedToSendMessages() ||
                PerigonMobileApplication.getInstance().isAllowedToSendToDos() ? View.VISIBLE : View.GONE);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.LabelPerigonInfo);
    }
}
