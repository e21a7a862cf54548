/*
 * Shows a single message in a MessageFragment, which gets the folder identifier and message id
 * from the intent that createMessageDetailIntent builds. The fragment is added once under
 * DETAIL_FRAGMENT_TAG and looked up by that tag later. While the activity is resumed, deleting the
 * message in the fragment finishes the activity.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.tools.IntentUtilities;

import java.util.UUID;

public class MessageActivity extends RFragmentActivity {
    private static final String EXTRA_FOLDER_IDENTIFIER =
            "PerigonInfo.EXTRA_FOLDER_IDENTIFIER";

    public static final String EXTRA_MESSAGE_ID = "PerigonInfo.EXTRA_MESSAGE_ID";
    public static final String DETAIL_FRAGMENT_TAG = "MessageDetailFragment";

    public static Intent createMessageDetailIntent(
            Context context, UUID messageId, String folderIdentifier, UUID customerId) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_FOLDER_IDENTIFIER, folderIdentifier);
        // The message id and the customer id are stored as UUID extras. The customer id is null
        // when the list shows all customers.
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra("ch.root.perigonmobile.CUSTOMER_ID", customerId);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the listener that onResume sets, so a deletion finishes the activity only while
        // it is in the foreground.
        getMessageFragment().setOnDeletedListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getMessageFragment().setOnDeletedListener(MessageActivity.this::finish);
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.mail;
    }

    @Override
    public String getViewTitle() {
        // The title is empty, and getTitleImageResource supplies the title image.
        return "";
    }

    public MessageFragment getMessageFragment() {
        return (MessageFragment) getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        // Only on a fresh start: after recreation the fragment manager restores the tagged
        // fragment, and adding it again would make a second copy.
        if (savedInstanceState == null) {
            String folderIdentifier = getIntent().getStringExtra(EXTRA_FOLDER_IDENTIFIER);
            UUID messageId = IntentUtilities.getUUIDExtra(getIntent().getExtras(), EXTRA_MESSAGE_ID);
            IntentUtilities.getUUIDExtra(getIntent().getExtras(), "ch.root.perigonmobile.CUSTOMER_ID");
            MessageFragment messageFragment = MessageFragment.newInstance(folderIdentifier, messageId);
            // The tag lets getMessageFragment find the fragment again in onResume and onPause.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, messageFragment, DETAIL_FRAGMENT_TAG)
                    .commit();
        }
    }
}
