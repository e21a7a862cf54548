/*
 * Shows a dialog listing a message's recipients, grouped by delivery state and, for an initial
 * message with a to-do, also by task state; each group is a card holding an alphabetical list of
 * names and dates. onCreate resolves the message from the folder identifier and message id in the
 * arguments. onCreateContentView then sorts the message's listeners into seven lists and adds the
 * cards in a fixed order, and onStart puts the subject into the toolbar. A shared list of user ids
 * keeps a user already placed in a to-do group, or in an earlier delivery group, out of the
 * delivery groups.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.BaseDialogFragment;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.MessageListener;
import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.data.entity.ToDoListener;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoListenerType;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageStatusFragment extends BaseDialogFragment {
    /**
     * Argument key for the message id, stored as a ParcelUuid; onCreate needs both keys present to
     * resolve the message.
     */
    private static final String ARGS_MESSAGE_ID = "perigonMobile:messageId";
    private static final String ARGS_FOLDER_IDENTIFIER = "perigonMobile:folderIdentifier";
    /**
     * Orders entries by recipient name, ignoring case and the date; List.sort is stable, so equal
     * names keep the order in which the listeners were processed.
     */
    private static final Comparator<Map.Entry<String, Date>> ALPHABETIC_COMPARATOR = (o1, o2) -> o1.getKey().compareToIgnoreCase(o2.getKey());

    /**
     * Stays null when the arguments are incomplete or the folder is not found; the dialog then
     * shows no cards and the toolbar is left unchanged.
     */
    private Message _message;
    /**
     * Root of the dialog content, set in onCreateContentView; addCardView returns null until it is
     * set.
     */
    private View _view;

    /**
     * Both values go into the Bundle so that onCreate can rebuild the message lookup, also when
     * the fragment is recreated from its arguments.
     */
    static MessageStatusFragment newInstance(UUID messageReceiverId, String folderIdentifier) {
        MessageStatusFragment fragment = new MessageStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_MESSAGE_ID, new ParcelUuid(messageReceiverId));
        args.putString(ARGS_FOLDER_IDENTIFIER, folderIdentifier);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Inflates one status card, sets its title and icon and appends it to the card container, so
     * the order of calls is the order on screen. The sides always get medium space; the top gets
     * medium space only for the first card and the bottom only for the last, with small space
     * otherwise, so two neighbouring cards are separated by two small spaces. Returns null when
     * _view is not yet set.
     */
    private View addCardView(int headerText, int icon, boolean isFirst, boolean isLast) {
        View res = null;
        if (_view != null) {
            // Inflated without a parent; the layout params passed to addView below supply width
            // and height.
            res = LayoutInflater.from(getActivity()).inflate(R.layout.cardview_recipient_status, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ViewFactory.getMediumSpace(), isFirst?ViewFactory.getMediumSpace():ViewFactory.getSmallSpace(), ViewFactory.getMediumSpace(), isLast?ViewFactory.getMediumSpace():ViewFactory.getSmallSpace());
            TextView headerTextView = res.findViewById(R.id.status_title_id);
            headerTextView.setText(getString(headerText));
            ImageView headerIcon = res.findViewById(R.id.status_icon_id);
            headerIcon.setImageResource(icon);
            ((LinearLayout) _view.findViewById(R.id.linear_layout_card_view)).addView(res, layoutParams);
        }

        return res;
    }

    /**
     * Attaches an adapter over the entries and a vertical, non-reversed layout manager; a null
     * list, as when the card has no recipients view, is ignored.
     */
    private void setAdapter(RecyclerView list, LinkedList<Map.Entry<String, Date>> statusInfo) {
        if (list != null) {
            MessageStatusListAdapter messageStatusListAdapter = new MessageStatusListAdapter(statusInfo);
            list.setAdapter(messageStatusListAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            list.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Sorts in place and returns the same list, so it can be passed straight to setAdapter.
     */
    private static LinkedList<Map.Entry<String, Date>> sortAlphabetic(LinkedList<Map.Entry<String, Date>> list) {
        list.sort(ALPHABETIC_COMPARATOR);
        return list;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = getActivity().getLayoutInflater().inflate(R.layout.fragment_recipient_status_dialog, null);

        if(_message != null) {
            // To-do cards only appear when the message carries a to-do and is the initial one; any
            // other message gets only the four delivery cards.
            boolean isTODO = (_message.getToDo() != null) && _message.isInitial();
            // Shown in place of a name when the recipient lookup returns null.
            String recipientLabel = getString(R.string.LabelRecipientNotFound);

            // User ids already placed in a card; the delivery loop skips them and adds to them.
            List<UUID> addedUser = new ArrayList<>();

            //Initialize sections of CardViews
            LinkedList<Map.Entry<String, Date>> taskCompletedMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> taskRejectedMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> taskAssumedMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> readMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> receivedMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> sentMap = new LinkedList<>();
            LinkedList<Map.Entry<String, Date>> unsentMap = new LinkedList<>();

            //process to-do items
            if (isTODO) {
                for (ToDoListener listener : _message.getToDo().getListeners()) {
                    // Null listeners and those without a to-do status fall into no task group and
                    // stay eligible for the delivery cards.
                    if (listener == null || !listener.hasToDoStatus())
                        continue;
                    else if (listener.getType() == ToDoListenerType.Commissioner && listener.isCompleted()) {
                        Recipient recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                        String recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                        Date date = listener.getCompleted();
                        Map.Entry<String, Date> entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                        taskCompletedMap.add(entry);
                        addedUser.add(listener.getSystemUserId());
                    } else if (_message.getToDo().isAllRecipients() && listener.getType() == ToDoListenerType.Commissioner && listener.isDeleted() && !listener.isAccepted()) {
                        Recipient recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                        String recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                        Date date = listener.getDeleted();
                        Map.Entry<String, Date> entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                        taskRejectedMap.add(entry);
                        addedUser.add(listener.getSystemUserId());
                    } else if (_message.getToDo().isOneRecipient() && listener.getType() == ToDoListenerType.Commissioner && listener.isAccepted() && !listener.isCompleted() && !listener.isDeleted()) {
                        Recipient recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                        String recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                        Date date = listener.getAccepted();
                        Map.Entry<String, Date> entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                        taskAssumedMap.add(entry);
                        addedUser.add(listener.getSystemUserId());
                    }
                }

            }
            //Process message recipient status
            for (MessageListener listener : _message.getListeners()) {
                // Skips listeners without a delivery status, the sender, and users already placed,
                // such as a recipient who completed the to-do.
                if (!listener.hasDeliveryStatus() || (listener.getType() == MessageListenerType.Sender) || addedUser.contains(listener.getSystemUserId()))
                    continue;
                Recipient recipient;
                String recipientName;
                Date date;
                Map.Entry<String, Date> entry;
                // The checks run from the most advanced state down, and each listener lands in the
                // first that matches. A listener that was sent, received and read goes to the read
                // card with its read date. Between them the four branches cover every combination
                // of the three flags.
                if (listener.isRead()) {
                    recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                    recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                    date = listener.getRead();
                    entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                    readMap.add(entry);
                } else if (listener.isReceived() && !listener.isRead()) {
                    recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                    recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                    date = listener.getReceived();
                    entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                    receivedMap.add(entry);
                } else if (listener.isSent() && !listener.isReceived() && !listener.isRead()) {
                    recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                    recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                    date = listener.getSent();
                    entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                    sentMap.add(entry);
                } else if (!listener.isSent() && !listener.isReceived() && !listener.isRead()) {
                    recipient = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
                    recipientName = (recipient == null) ? recipientLabel : recipient.getFullName();
                    // DATE_MIN marks "no date"; the adapter hides the date for it, so unsent rows
                    // show only the name.
                    date = DateHelper.DATE_MIN;
                    entry = new AbstractMap.SimpleEntry<>(recipientName, date);
                    unsentMap.add(entry);
                }
                addedUser.add(listener.getSystemUserId());
            }

            //if has message is TODO then the first creteria setMargin first should be true

            // Important: sequence of addCardView call add status to CardView decide position, don't change!

            // add verify to-do item at first position, if necessary
            if(isTODO) {
                // First card when the message is a to-do, hence isFirst is true here and false for
                // the read card below.
                View cardView = addCardView(R.string.LabelTaskDone, R.drawable.task_done, true, false);
                if(cardView != null) {
                    RecyclerView taskCompleteList = cardView.findViewById(R.id.recipients);
                    setAdapter(taskCompleteList, sortAlphabetic(taskCompletedMap));
                }
                // The second to-do card depends on the to-do mode; a to-do in neither mode gets
                // only the done card.
                if (_message.getToDo().isAllRecipients()) {
                    cardView = addCardView(R.string.LabelRefused, R.drawable.task_rejected, false, false);
                    if(cardView != null) {
                        RecyclerView taskRejectedList = cardView.findViewById(R.id.recipients);
                        setAdapter(taskRejectedList, sortAlphabetic(taskRejectedMap));

                    }
                }
                else if(_message.getToDo().isOneRecipient()) {
                    cardView = addCardView(R.string.LabelTaskAssumed, R.drawable.all_user_neutral_accent, false, false);
                    if(cardView != null) {
                        RecyclerView taskAssumeList = cardView.findViewById(R.id.recipients);
                        setAdapter(taskAssumeList, sortAlphabetic(taskAssumedMap));
                    }
                }
            }
            // add read receipt
            View cardView = addCardView(R.string.LabelRead, R.drawable.read, !isTODO, false);
            if(cardView != null) {
                RecyclerView readList = cardView.findViewById(R.id.recipients);
                setAdapter(readList, sortAlphabetic(readMap));
            }

            // add received reeipt
            cardView = addCardView(R.string.LabelReceived, R.drawable.received, false, false);
            if(cardView != null) {
                RecyclerView receivedList = cardView.findViewById(R.id.recipients);
                setAdapter(receivedList, sortAlphabetic(receivedMap));
            }
            //add sent receipt
            cardView = addCardView(R.string.LabelSent, R.drawable.sent, false, false);
            if(cardView != null) {
                RecyclerView sentList = cardView.findViewById(R.id.recipients);
                setAdapter(sentList, sortAlphabetic(sentMap));
            }
            //add unsent receipt
            cardView = addCardView(R.string.LabelUnsent, R.drawable.unsent, false, true);
            if(cardView != null) {
                RecyclerView unsentList = cardView.findViewById(R.id.recipients);
                setAdapter(unsentList, sortAlphabetic(unsentMap));
            }
        }
        // Returned even when _message is null; the card container is then empty.
        return _view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The message is looked up only when both arguments are present and the folder exists;
        // otherwise _message stays null.
        if(getArguments() != null && getArguments().containsKey(ARGS_MESSAGE_ID) && getArguments().containsKey(ARGS_FOLDER_IDENTIFIER)) {
            Folder folder = PerigonInfoData.getInstance().getFolder(getArguments().getString(ARGS_FOLDER_IDENTIFIER));
            if (folder != null) {
                _message = folder.getMessage(IntentUtilities.getUUIDExtra(getArguments(), ARGS_MESSAGE_ID));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Toolbar toolbar = getToolbar();
        // The subtitle follows the same rule as isTODO in onCreateContentView: the to-do's subject
        // for an initial to-do, otherwise the message subject.
        if (toolbar != null && _message != null) {
            toolbar.setTitle(getString(R.string.LabelStatus));
            toolbar.setSubtitle(_message.isInitial() && _message.getToDo()!=null? _message.getToDo().getSubject() : _message.getSubject());
        }
    }
}
