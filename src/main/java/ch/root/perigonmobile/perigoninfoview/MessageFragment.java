/*
 * Shows one message or to-do from a folder in the message_view layout and offers the actions for
 * it in the options menu. onCreate resolves the folder and message from the arguments that
 * newInstance writes. onResume calls refresh, which draws the view through the static
 * setMessageView and marks an unread message as read. Menu items start reply, reply-all and
 * forward in MessageComposeFragment, show delivery status, or run task actions. Assume and return
 * call the service directly; complete, reject and delete first open a confirmation dialog. Task
 * actions show a progress dialog and, when the service answers, rebuild the menu and usually
 * redraw the view.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.communication.ServiceResult;
import ch.root.perigonmobile.communication.ToDoActionResult;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.Reason;
import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.data.entity.ToDoListener;
import ch.root.perigonmobile.data.enumeration.DeliveryStatus;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.MessageListenerType;
import ch.root.perigonmobile.data.enumeration.ToDoStatus;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.perigoninfodata.folder.CustomerInboxFolder;
import ch.root.perigonmobile.perigoninfodata.folder.Folder;
import ch.root.perigonmobile.perigoninfodata.folder.SentFolder;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.NavigationUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.BundleUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MessageFragment extends Fragment {
  /**
   * Tags for the confirmation dialogs in the child fragment manager. onStart finds the dialogs by
   * these tags again so it can reattach the listeners after the fragment is recreated.
   */
  private static final String TAG_COMPLETE_DIALOG = "confirmCompleteDialog";
  private static final String TAG_DELETE_DIALOG = "confirmDeleteDialog";
  /**
   * The compose fragment is shown on the parent fragment manager, not the child one, so its tag is
   * prefixed with the class name.
   */
  private static final String TAG_MESSAGE_COMPOSE_FRAGMENT = MessageFragment.class.getCanonicalName() + ":messageComposeFragment";
  private static final String TAG_REJECT_DIALOG = "confirmRejectDialog";
  /**
   * The message id is stored as a ParcelUuid under this key. The folder identifier key is a
   * literal written in newInstance and read in onCreate, and both must stay the same.
   */
  private static final String ARG_MESSAGE_ID = "perigonMobile:messageId";
  /**
   * Occurs when the message has been deleted.
   */
  public interface OnDeletedListener {
    /**
     * Called by the delete confirmation listener after the folder deletes the message. It is
     * called only when a listener has been set and the delete did not throw.
     */
    void onDeleted();
  }

  /**
   * Folder resolved in onCreate from the folder identifier argument. It is used for delete, read
   * and canDelete, and its type (sent or customer inbox) decides how the message is shown and
   * which menu items appear.
   */
  private Folder _folder;
  /**
   * Message looked up in _folder by id in onCreate. If it is null, refresh draws nothing and
   * onCreateOptionsMenu inflates no menu.
   */
  private Message _message;
  /**
   * Optional callback, set through setOnDeletedListener and called only after a successful delete.
   */
  private OnDeletedListener deletedListener;
  /**
   * Stored in a field so that onStart can attach the same instance to a reject dialog restored by
   * the child fragment manager.
   */
  private final ConfirmationDialogFragment.OnResultListener _onRejectListener = new ConfirmationDialogFragment.OnResultListener() {
    @Override
    public void onConfirm(final String reason, Parcelable data) {


      // Indeterminate progress dialog. Both service callbacks dismiss it.
      final ProgressDialog progress = ProgressDialog.show(getActivity(),
              getString(R.string.LabelPleaseWait), getString(R.string.LabelProceedExecute), true);

      try {
       // The reason pairs the current time with the text typed in the dialog. The reject dialog is
       // created with ReasonType.OPTIONAL, so the text may be empty.
       PerigonInfoData.getInstance().rejectTask(_message.getMessageId(), new Reason(
                DateHelper.getNow(), reason),
                new AsyncResultListener<ServiceResult>() {
                  @Override
                  public void onResponse(ServiceResult response) {
                    // The options menu is rebuilt whatever the outcome, so item visibility follows
                    // the task's new state.
                    refreshMenu();
                    progress.dismiss();

                    if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success)
                    {
                      Toast.makeText(getActivity(), getString(R.string.LabelSuccessRejected), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                      DialogHelper.showInformationDialog(getActivity(), response.getDescription());
                    }
                    // Unlike complete, reject redraws the view after a failed status as well as
                    // after success.
                    refresh();
                  }

                  @Override
                  public void onError(Exception exception) {
                    progress.dismiss();
                    // The error shown is the localized rejection-error prefix followed by the
                    // exception's own message.
                    String errorString =
                            getString(R.string.ErrorRejectingMessage) + " " +
                            exception.getMessage();
                    DialogHelper.showInformationDialog(getActivity(), errorString);
                  }
                });
      } catch (Exception e) {
        // Only exceptions thrown while the call starts land here. Those that arrive later go
        // through onError.
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }

    @Override
    public void onCancel() {

    }
  };

  private final ConfirmationDialogFragment.OnResultListener _onCompleteListener = new ConfirmationDialogFragment.OnResultListener() {
    @Override
    public void onConfirm(final String reason, Parcelable data) {

      final ProgressDialog progress = ProgressDialog.show(getActivity(), getString(R.string.LabelPleaseWait),
              getString(R.string.LabelProceedExecute), true);

      try {
       // Completing needs only the message id, with no reason. The view is redrawn only when the
       // service reports Success.
       PerigonInfoData.getInstance().completeTask(_message.getMessageId(),
                new AsyncResultListener<ToDoActionResult>() {
                  @Override
                  public void onResponse(ToDoActionResult response) {
                    refreshMenu();
                    progress.dismiss();

                    if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success)
                    {
                      Toast.makeText(getActivity(), getString(R.string.LabelSuccessCompleted), Toast.LENGTH_LONG).show();
                      refresh();
                    }
                    else
                    {
                      DialogHelper.showInformationDialog(getActivity(), response.getDescription());
                    }
                  }

                  @Override
                  public void onError(Exception exception) {
                    progress.dismiss();
                    String errorString =
                            getString(R.string.ErrorCompletingMessage) + " " +
                            exception.getMessage();
                    DialogHelper.showInformationDialog(getActivity(), errorString);
                  }
                });
      } catch (Exception e) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }

    @Override
    public void onCancel() {

    }
  };

  private final ConfirmationDialogFragment.OnResultListener _onDeleteListener = new ConfirmationDialogFragment.OnResultListener() {
    @Override
    public void onConfirm(String reason, Parcelable data) {
      try {
        // The folder deletes the message synchronously. If delete throws, the listener is not
        // notified, and handleError logs the exception and shows a toast.
        _folder.delete(_message.getMessageId());

        if (deletedListener != null) {
          deletedListener.onDeleted();
        }
      } catch (final Exception ex) {
        handleError(ex, R.string.ErrorDelete);
      }
    }

    @Override
    public void onCancel() {

    }
  };

  /**
   * Binds already derived values to the child views of a message layout, for both a collapsed list
   * row (showContent false) and the full detail view (showContent true). Every view id looked up
   * here must exist in the layout, except R.id.text, which is checked for null.
   */
  private static void setViewElements(View view, boolean showContent,
                                      Integer icon, CharSequence iconLabel,
                                      DeliveryStatus deliveryStatus,
                                      CharSequence person,
                                      CharSequence ccPerson,
                                      ImportanceType importance,
                                      boolean isRead, CharSequence header, CharSequence text, Date date, Date validFrom, Date dueDate,
                                      boolean isToDoOverDue,
                                      ToDoStatus todoStatus,
                                      String todoStatusText,
                                      boolean isCustomerToDo,
                                      String senderName,
                                      List<Recipient> recipients_To,
                                      List<Recipient> recipients_Cc) {

    // Row background whose color depends on whether the message counts as read.
    final RelativeLayout layout = view.findViewById(R.id.unread_layout);

    final ImageView messageImage = view.findViewById(R.id.message_type);
    final ImageView deliveryStatusImage = view.findViewById(R.id.delivery_status);
    final TextView personTextView = view.findViewById(R.id.person);
    final ImageView importanceImage = view.findViewById(R.id.importance);
    final TextView dateTextView = view.findViewById(R.id.date);
    final TextView todoSenderView = view.findViewById(R.id.customer_todo_sender);
    final TextView headerTextView = view.findViewById(R.id.subject);
    final ImageView dueDateImage = view.findViewById(R.id.due_date_image);
    final TextView dueDateTextView = view.findViewById(R.id.due_date);
    final TextView peekTextView = view.findViewById(R.id.peek);
    final TextView textTextView = view.findViewById(R.id.text);

    //Expander part
    final TextView recipientsTextView = view.findViewById(R.id.recipients_text);
    final TextView expanderLabelTextView = view.findViewById(R.id.expander_label);

    final TextView expanderToRecipientsTextView = view.findViewById(R.id.expander_to_recipients);
    final TextView expanderCcRecipientsTextView = view.findViewById(R.id.expander_cc_recipients);

    //hidden when the message is not shown in detail
    final LinearLayout linearLayoutExpander = view.findViewById(R.id.layout_expander);

    //To recipients
    final LinearLayout linearLayout_To = view.findViewById(R.id.linear_layout_to);

    //Cc recipients
    final LinearLayout linearLayout_Cc = view.findViewById(R.id.linear_layout_cc);

    //create members list as string to be displayed in opened message details view
    handleExpander(showContent, recipientsTextView, expanderLabelTextView, expanderToRecipientsTextView, expanderCcRecipientsTextView, linearLayout_To, linearLayout_Cc, recipients_To, recipients_Cc, linearLayoutExpander);

    final LinearLayout validFromLayout = view.findViewById(R.id.valid_from_container);
    final TextView validFromView = view.findViewById(R.id.valid_from);

    // Bold only for a collapsed row of an unread message. For example, an unread message in a list
    // row gets a bold subject, while the detail view always uses the normal typeface.
    final Typeface typeface = showContent || isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD;

    // The sender line appears only for customer to-dos in the detail view, where the person field
    // holds the customer name instead of the sender.
    if (isCustomerToDo && showContent) {
      todoSenderView.setVisibility(View.VISIBLE);
      todoSenderView.setText(senderName);
    } else {
      todoSenderView.setVisibility(View.GONE);
    }

    if (showContent || isRead) {
      layout.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.read_message));
      personTextView.setTextColor(headerTextView.getCurrentTextColor());
    } else {
      layout.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.unread_message));
      personTextView.setTextColor(headerTextView.getCurrentTextColor());
    }

    // The content description is set even when no icon is given. In that case the image is cleared
    // and hidden.
    messageImage.setContentDescription(iconLabel);
    if (icon != null) {
      messageImage.setImageResource(icon);
      messageImage.setVisibility(View.VISIBLE);
    } else {
      messageImage.setImageBitmap(null);
      messageImage.setVisibility(View.GONE);
    }

    // The person line is always bold, whether the message is read or unread.
    personTextView.setTypeface(Typeface.DEFAULT_BOLD);
    personTextView.setText(person);

    // setMessageView passes a delivery status only for sent-folder messages. A null status clears
    // and hides the icon.
    if (deliveryStatus != null) {
      switch (deliveryStatus) {
        case Unsent:
          deliveryStatusImage.setContentDescription(deliveryStatusImage.getContext().getString(R.string.LabelUnsent));
          deliveryStatusImage.setImageResource(R.drawable.unsent);
          deliveryStatusImage.setVisibility(View.VISIBLE);
          break;
        case Sent:
          deliveryStatusImage.setContentDescription(deliveryStatusImage.getContext().getString(R.string.LabelSent));
          deliveryStatusImage.setImageResource(R.drawable.sent);
          deliveryStatusImage.setVisibility(View.VISIBLE);
          break;
        case Received:
          deliveryStatusImage.setContentDescription(deliveryStatusImage.getContext().getString(R.string.LabelReceived));
          deliveryStatusImage.setImageResource(R.drawable.received);
          deliveryStatusImage.setVisibility(View.VISIBLE);
          break;
        case Read:
          deliveryStatusImage.setContentDescription(deliveryStatusImage.getContext().getString(R.string.LabelRead));
          deliveryStatusImage.setImageResource(R.drawable.read);
          deliveryStatusImage.setVisibility(View.VISIBLE);
          break;
      }
    } else {
      deliveryStatusImage.setContentDescription("");
      deliveryStatusImage.setImageBitmap(null);
      deliveryStatusImage.setVisibility(View.GONE);
    }

    // The detail view allows up to three scrollable lines of names. A collapsed row shows a single
    // line.
    if (showContent) {
      personTextView.setMaxLines(3);
      personTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    } else {
      personTextView.setMaxLines(1);
    }

    // importance must not be null, because a switch on a null enum throws NullPointerException.
    // Normal importance hides the icon.
    switch (importance) {
      case High:
        importanceImage.setContentDescription(importanceImage.getContext().getString(R.string.LabelHighImportance));
        importanceImage.setImageResource(R.drawable.importance_high);
        importanceImage.setVisibility(View.VISIBLE);
        break;
      case Normal:
        importanceImage.setContentDescription("");
        importanceImage.setImageBitmap(null);
        importanceImage.setVisibility(View.GONE);
        break;
      case Low:
        importanceImage.setImageResource(R.drawable.importance_low);
        importanceImage.setContentDescription(importanceImage.getContext().getString(R.string.LabelLowImportance));
        importanceImage.setVisibility(View.VISIBLE);
        break;
    }

    // INVISIBLE rather than GONE, so a missing date still keeps its space in the layout.
    if (date != null) {
      dateTextView.setText(DateHelper.longDateTimeFormat.format(date));
      dateTextView.setVisibility(View.VISIBLE);
    } else {
      dateTextView.setText(null);
      dateTextView.setVisibility(View.INVISIBLE);
    }


    updateToDoStatusView(view, todoStatus, todoStatusText);

    // A subject that is null, empty or only whitespace counts as missing and hides the subject
    // view.
    final boolean hasHeader = !StringT.isNullOrWhiteSpace(header);
    if (hasHeader) {
      headerTextView.setText(header);
      //noinspection ResourceType
      headerTextView.setTypeface(typeface);
      // In detail view the subject may wrap to ten lines; in a row it is cut to one.
      headerTextView.setMaxLines(showContent ? 10 : 1);
      headerTextView.setVisibility(View.VISIBLE);
    } else {
      headerTextView.setText(null);
      headerTextView.setVisibility(View.GONE);
    }

    // The valid-from row needs all four conditions: a customer to-do, the detail view, a non-null
    // date, and the valid-from feature turned on in the configuration.
    final boolean showValidFrom = isCustomerToDo && showContent && validFrom != null && PerigonMobileApplication.getConfiguration().isCustomerToDoValidFromActive();
    if (showValidFrom) {
      validFromLayout.setVisibility(View.VISIBLE);
      validFromView.setText(DateHelper.longDateTimeFormat.format(validFrom));
    } else {
      validFromLayout.setVisibility(View.GONE);
      validFromView.setText(null);
    }

    final boolean hasDueDate = dueDate != null;
    // Overdue to-dos get a dark red due date; otherwise the color matches the subject. The color
    // is set even when there is no due date.
    dueDateTextView.setTextColor(isToDoOverDue ? ContextCompat.getColor(dueDateTextView.getContext(), R.color.DarkRed) : headerTextView.getCurrentTextColor());

    if (hasDueDate) {
      dueDateImage.setContentDescription(dueDateImage.getContext().getString(R.string.LabelDueDate));
      dueDateImage.setImageResource(R.drawable.ic_calendar);
      dueDateImage.setVisibility(View.VISIBLE);
      dueDateTextView.setText(DateHelper.longDateTimeFormat.format(dueDate));
      dueDateTextView.setVisibility(View.VISIBLE);
    } else {
      dueDateImage.setContentDescription("");
      dueDateImage.setImageBitmap(null);
      dueDateImage.setVisibility(View.GONE);
      dueDateTextView.setText(null);
      dueDateTextView.setVisibility(View.GONE);
    }

    // In detail view the one-line preview is cleared and hidden, because the full text goes to
    // R.id.text below.
    if (showContent) {
      peekTextView.setText(null);
      peekTextView.setVisibility(View.GONE);
    } else {
      peekTextView.setText(text);
      peekTextView.setMaxLines(1);
    }

    // R.id.text may be absent from the layout, so the body is set only when that view exists and
    // the message is shown in full.
    if (textTextView != null && showContent)
    {
      textTextView.setText(text);
    }
  }


  /**
   * Shows the to-do status as a bold text label plus, for Rejected and Done only, an icon. A null
   * status hides both views.
   */
  private static void updateToDoStatusView(View view, ToDoStatus todoStatus, String todoStatusText) {
    final ImageView todoStatusImage = view.findViewById(R.id.todo_status);
    final TextView todoStatusTextView = view.findViewById(R.id.todo_status_text);
    if (todoStatus != null) {
      // -1 means no resource. Open and Assumed leave imageResourceId at -1, so the check below
      // turns it into 0, which clears the image and hides it.
      int imageResourceId = -1;
      int textResourceId = -1;
      todoStatusImage.setContentDescription(todoStatusTextView.getContext().getString(R.string.LabelTodoStatus));
      todoStatusTextView.setTypeface(Typeface.DEFAULT_BOLD);
      switch (todoStatus) {
        case Open:
          textResourceId = R.string.LabelTaskOpen;
          break;
        case Assumed:
          textResourceId = R.string.LabelTaskAssumed;
          break;
        case Rejected:
          imageResourceId = R.drawable.task_rejected;
          textResourceId = R.string.LabelTaskRejected;
          break;
        case Done:
          imageResourceId = R.drawable.task_done;
          textResourceId = R.string.LabelTaskDone;
          break;
      }
      todoStatusImage.setImageResource(imageResourceId > 0 ? imageResourceId : 0);
      todoStatusImage.setVisibility(imageResourceId > 0 ? View.VISIBLE : View.GONE);
      // A custom status text wins over the default label. setMessageView uses it to name the user
      // who assumed the task.
      todoStatusTextView.setText(todoStatusText == null ? todoStatusTextView.getContext().getString(textResourceId) : todoStatusText);
      todoStatusTextView.setVisibility(View.VISIBLE);
    } else {
      todoStatusImage.setContentDescription("");
      todoStatusImage.setImageBitmap(null);
      todoStatusImage.setVisibility(View.GONE);
      todoStatusTextView.setText(null);
      todoStatusTextView.setVisibility(View.GONE);
    }
  }


  /**
   * In detail view, shows a comma-separated summary of all recipients and wires the expander label
   * to toggle sorted To and Cc lists. For collapsed rows it only hides the whole expander.
   */
  private static void handleExpander(boolean showContent, final TextView recipientsTextView, final TextView expanderLabelTextView, final TextView expanderToRecipientsTextView,
                                     final TextView expanderCcRecipientsTextView, final LinearLayout linearLayout_To,
                                     final LinearLayout linearLayout_Cc, final List<Recipient> recipients_To,
                                     final List<Recipient> recipients_Cc, LinearLayout linearLayoutExpander) {

    if (showContent) {
      // Putting To and Cc into one set lists a person who appears in both only once, which depends
      // on Recipient's equals and hashCode. HashSet order is unspecified, so this summary is not
      // sorted.
      Set<Recipient> recipients_All = new HashSet<>(); // This will avoid any duplicates
      recipients_All.addAll(recipients_To);
      recipients_All.addAll(recipients_Cc);
      List<String> allRecipientsStringList = Aggregate.of(recipients_All).map(Recipient::getName).toList();
      String[] allRecipientsArray = allRecipientsStringList.toArray(new String[0]);

      // The cast passes the array as the varargs array itself rather than as one single argument.
      final String recipientsText = StringT.join(", ", (Object[]) allRecipientsArray);
      // The summary is the lowercase "to" label, a space, then the joined names.
      recipientsTextView.setText(recipientsTextView.getContext().getString(R.string.mailbox_show_recipient_to_text_lower) + " " + recipientsText);

      expanderLabelTextView.setText(R.string.mailbox_show_all_recipients);

      // The label text serves as the toggle state. If it currently reads "show all", a click
      // expands the lists and switches the label to "hide all"; any other text collapses them.
      expanderLabelTextView.setOnClickListener(view -> {
        if (expanderLabelTextView.getContext() != null
                && expanderLabelTextView.getText().toString().equals(expanderLabelTextView.getContext().getString(R.string.mailbox_show_all_recipients))) {
          expanderLabelTextView.setText(R.string.mailbox_hide_all_recipients);

          // Each list is sorted on its own and shows one name per line.
          String toRecipients = getAndSortRecipientNamesString(recipients_To);
          String ccRecipients = getAndSortRecipientNamesString(recipients_Cc);

          //set visibility after click on expand
          linearLayout_To.setVisibility(View.VISIBLE);

          expanderToRecipientsTextView.setText(toRecipients);

          // The Cc section is made visible only when there are Cc names. Collapsing hides both
          // sections either way.
          final boolean hasCcRecipients = !StringT.isNullOrWhiteSpace(ccRecipients);
          if (hasCcRecipients) {
            linearLayout_Cc.setVisibility(View.VISIBLE);
            expanderCcRecipientsTextView.setText(ccRecipients);
          }
        } else {
          expanderLabelTextView.setText(R.string.mailbox_show_all_recipients);
          linearLayout_To.setVisibility(View.GONE);

          linearLayout_Cc.setVisibility(View.GONE);
        }
      });
    } else {
      // Collapsed rows get no click listener, because the whole expander is hidden.
      linearLayoutExpander.setVisibility(View.GONE);
    }
  }

  /**
   * Names are sorted by String.compareTo, so uppercase comes before lowercase. For example, [bob,
   * Anna, Carl] becomes Anna, Carl and bob, each on its own line.
   */
  private static String getAndSortRecipientNamesString (List<Recipient> recipients) {
    final List<String> allNamesList = Aggregate.of(recipients).map(Recipient::getName).toList();
    Collections.sort(allNamesList);
    return StringT.join(System.lineSeparator(), allNamesList.toArray());
  }

  /**
   * Initializes a new instance of the {@link MessageFragment} class.
   * @param folderIdentifier The folder identifier.
   * @param messageId The message ID.
   */
  public static MessageFragment newInstance( String folderIdentifier, UUID messageId) {
    // A null messageId leaves the id argument absent, so onCreate gets no id to look up.
    final Bundle arguments = new Bundle();
    arguments.putString("perigonMobile:folderIdentifier", folderIdentifier);

    if (messageId != null) {
      ParcelUuid uuid = new ParcelUuid(messageId);
      arguments.putParcelable(ARG_MESSAGE_ID, uuid);
    }

    final MessageFragment fragment = new MessageFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Works out which icon, person, dates, status and overdue flag to show for a message in a given
   * folder, then hands them to setMessageView's view-binding helper. A null message leaves the
   * view unchanged.
   */
  static void setMessageView(View view, Message message, Folder folder, boolean showContent) {
    if (message == null)
      return;

    Integer icon = null;
    String iconLabel = "";
    String person = "";
    String ccPerson = "";

    Date date = null;

    Date dueDate = null;

    boolean isOverDue;

    String header = null;
    String text = null;

    final boolean isSentFolder = folder instanceof SentFolder;
    final boolean isCustomerInboxFolder = folder instanceof CustomerInboxFolder;
    // A message counts as a to-do only when it is flagged as one and actually has a to-do object.
    // Every later getToDo() call is guarded by this flag.
    final boolean isToDo = message.isToDo() && message.getToDo() != null;
    final boolean isCustomerToDo = isToDo && message.getToDo().isCustomerToDo();
    final boolean isCustomerFolderOwner = isCustomerInboxFolder && ((CustomerInboxFolder) folder).isCustomerSpecified();
    // The customer name is always shown in detail view. In list rows it is shown unless the folder
    // is a customer inbox with a specific customer set.
    final boolean hasCustomerName = isCustomerToDo && (showContent || !isCustomerFolderOwner);

    // Messages in the sent folder are always styled as read.
    final boolean isRead = message.isRead() || isSentFolder;

    ToDoStatus todoStatus = null;

    DeliveryStatus deliveryStatus = null;
    String todoStatusCustomText = null;

    // Icon priority: customer to-do, then all-recipients, then one-recipient. A to-do matching
    // none of these gets a null icon, which is hidden. Plain messages get the information icon.
    if (isToDo) {
      if (isCustomerToDo) {
        iconLabel = view.getContext().getString(R.string.LabelCustomerToDos);
        icon = R.drawable.all_quality;
      } else if(message.getToDo().isAllRecipients()) {
        iconLabel = view.getContext().getString(R.string.LabelToDoAll);
        icon = R.drawable.all_usergroup;
      } else if (message.getToDo().isOneRecipient()) {
        iconLabel = view.getContext().getString(R.string.LabelToDoOne);
        icon = R.drawable.all_user_neutral;
      }

      // Sent and customer inbox folders ask the to-do for its status with the flag set to true;
      // other folders use false.
      todoStatus = message.getToDo().getToDoStatus(isSentFolder || isCustomerInboxFolder);
      // When the folder-view status says Assumed but the status with the flag false does not, the
      // status text names the user behind the first accepted commissioner listener. If that user
      // cannot be resolved, it shows the "unknown" label.
      if ((isSentFolder || isCustomerInboxFolder) && todoStatus == ToDoStatus.Assumed && message.getToDo().getToDoStatus(false) != ToDoStatus.Assumed) {
        final ToDoListener listener = message.getToDo().getAcceptedCommissionerListeners().iterator().hasNext() ? message.getToDo().getAcceptedCommissionerListeners().iterator().next() : null;
        if (listener != null) {
          final Recipient systemUser = PerigonInfoData.getInstance().getRecipient(listener.getSystemUserId());
          todoStatusCustomText = systemUser == null ? view.getContext().getString(R.string.LabelUnknown) : systemUser.getFullName();
        }
      }
    } else {
      iconLabel = view.getContext().getString(R.string.LabelInformation);
      icon = R.drawable.message;
    }


    // Person priority: the customer name for customer to-dos, then the To recipients in the sent
    // folder (which also fills deliveryStatus), otherwise the sender.
    if (hasCustomerName) {
      person = message.getCustomerName();
      ccPerson= message.getCcRecipientNames();
    } else if (isSentFolder) {
      deliveryStatus = message.getDeliveryStatus();
      person = message.getToRecipientNames();
      ccPerson= message.getCcRecipientNames();
    } else {
      person = message.getSenderName();
    }

    // For to-dos, the sent and due dates come from the to-do, not the message.
    date = isToDo ? message.getToDo().getSent() : message.getSent();
    dueDate = isToDo ? message.getToDo().getDue() : message.getDue();

    final EnumSet<ToDoStatus> documentFlowEnabledStates = EnumSet.of(ToDoStatus.Open, ToDoStatus.Assumed);

    isOverDue =
        dueDate != null &&
            todoStatus != ToDoStatus.Done &&
            todoStatus != ToDoStatus.Rejected &&
            dueDate.compareTo(DateHelper.getNow()) < 0 &&
            !(isToDo && documentFlowEnabledStates.contains(message.getToDo().getToDoStatus(false)));

    header = isToDo ? message.getToDo().getSubject() : message.getSubject();
    text = isToDo ? message.getToDo().getText() : message.getText();

    // Valid-from is passed only for customer to-dos. The sender name and recipient lists are
    // passed through for the sender line and the expander.
    setViewElements(view, showContent, icon, iconLabel, deliveryStatus, person, ccPerson,
            message.getImportance(), isRead,
            header, text,
            date, isCustomerToDo ? message.getToDo().getValidFrom() : null, dueDate,
            isOverDue, todoStatus, todoStatusCustomText, isCustomerToDo, message.getSenderName(),
            message.getToRecipients(), message.getCcRecipients());
  }

  /**
   * Logs the exception and shows a localized error toast with the given string resource.
   */
  private void handleError(final Exception ex, int textId) {
    LogT.e(ex);
    Toast.makeText(getActivity(), getString(textId), Toast.LENGTH_LONG).show();
  }

  /**
   * Draws the message in full, then marks it read in the folder if it is unread. Before
   * onCreateView returns a view, getView() is null and nothing happens.
   */
  private void refresh() {
    final View view = getView();
    if (view != null && _message != null) {
      setMessageView(view, _message, _folder, true);

      if (_folder != null && !_message.isRead()) {
        try {
          _folder.read(_message.getMessageId());
        } catch (final Exception ex) {
          handleError(ex, R.string.ErrorRead);
        }
      }
    }
  }

  /**
   * Invalidating the options menu makes the framework call onPrepareOptionsMenu, which reapplies
   * the visibility rules below.
   */
  private void refreshMenu() {
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Shows or hides each action for the current message. Reply and forward need sending permission
   * and are hidden for customer to-dos. Task actions are never shown in the sent folder and
   * require the current user to be the to-do's commissioner.
   */
  private void refreshMenu(Menu menu) {
    if (_message != null) {
      final boolean isSentFolder = _folder instanceof SentFolder;
      final boolean restrictSendingAllowed = PerigonMobileApplication.getInstance().isAllowedToSendMessages();
      final boolean isCustomerToDo = _message.isToDo() && _message.getToDo() != null && _message.getToDo().isCustomerToDo();

      NavigationUtilities.setMenuItemVisible(menu, R.id.action_reply_message, restrictSendingAllowed && !isCustomerToDo);
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_reply_message_to_all, restrictSendingAllowed && !isCustomerToDo);
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_forward_message, restrictSendingAllowed && !isCustomerToDo);
      // The folder decides whether this message may be deleted.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_delete_message, _folder.canDelete(_message.getMessageId()));
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_show_status, isSentFolder);
      // Complete: the current user has accepted the task and not yet completed it.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_complete_task,
              !isSentFolder && _message.isToDo() && _message.getToDo() != null &&
                      _message.getToDo().isCommissioner() &&
                      _message.getToDo().isAcceptedByCurrentUser() &&
                      !_message.getToDo().isCompletedByCurrentUser());
      // Assume: only for one-recipient to-dos that nobody has accepted or completed yet.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_assume_task,
              !isSentFolder && _message.isToDo() && _message.getToDo() != null &&
                      _message.getToDo().isOneRecipient() && _message.getToDo().isCommissioner() &&
                      !_message.getToDo().isAccepted() && !_message.getToDo().isCompleted());
      // Return to pool: like complete, but only for one-recipient to-dos.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_return_to_do,
              !isSentFolder && _message.isToDo() && _message.getToDo() != null &&
                      _message.getToDo().isOneRecipient() && _message.getToDo().isCommissioner() &&
                      _message.getToDo().isAcceptedByCurrentUser() &&
                      !_message.getToDo().isCompletedByCurrentUser());
      // Reject: like complete, but only for all-recipients to-dos.
      NavigationUtilities.setMenuItemVisible(menu, R.id.action_reject_task,
              !isSentFolder && _message.isToDo() && _message.getToDo() != null &&
                      _message.getToDo().isAllRecipients() && _message.getToDo().isCommissioner() &&
                      _message.getToDo().isAcceptedByCurrentUser() &&
                      !_message.getToDo().isCompletedByCurrentUser());
    } else {
      // With no message there are no actions, so the options menu is turned off.
      this.setHasOptionsMenu(false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The key must match the literal used in newInstance.
    String folderIdentifier = BundleUtils.getString(getArguments(), "perigonMobile:folderIdentifier");
    final Folder folder = PerigonInfoData.getInstance().getFolder(folderIdentifier);

    UUID messageId = IntentUtilities.getUUIDExtra(getArguments(),ARG_MESSAGE_ID);

    _folder = folder;
    // _message may be null here, and every later use checks for that.
    _message = _folder.getMessage(messageId);
    // No view exists yet at this point, so this draws nothing. The visible draw happens in
    // onResume.
    refresh();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    if (_message != null) {
      menuInflater.inflate(R.menu.message_actions, menu);
      refreshMenu(menu);
    }

    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The options menu is turned on each time the view is created. refreshMenu(Menu) turns it off
    // again if there is no message.
    this.setHasOptionsMenu(true);

    if (container != null) {
      container.setPadding(0, 0, 0, 0);
    }

    // Without a container no view is created, and refresh then finds no view to draw.
    return container == null ? null : inflater.inflate(R.layout.message_view, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    try {
      // Copied into a local so the async callbacks below work on the message that was current when
      // the item was tapped.
      final Message message = _message;
      MessageComposeFragment.MessageComposeMode mode = null;

      refreshMenu();

      switch (item.getItemId()) {
        case R.id.action_assume_task:
          final ProgressDialog assumeProgress = ProgressDialog.show(getActivity(), getString(R.string.LabelPleaseWait), getString(R.string.LabelProceedExecute), true);
          PerigonInfoData.getInstance().assumeTask(message.getMessageId(), new AsyncResultListener<ToDoActionResult>() {
            @Override
            public void onResponse(ToDoActionResult response) {

              // When the service reports the task as already assumed, the menu is turned off and
              // the message is deleted locally from the To listener, unless it is already deleted.
              if (response.getStatusCodeType() == ServiceResult.StatusCodeType.TaskAlreadyAssumed) {
                setHasOptionsMenu(false);

                if (!message.isDeleted()) {
                  message.delete(MessageListenerType.To);
                }
              }

              refreshMenu();
              assumeProgress.dismiss();

              // Only Success shows a toast and redraws the view. Any other status,
              // TaskAlreadyAssumed included, shows the service's description in a dialog.
              if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success) {
                Toast.makeText(getActivity(), getString(R.string.LabelSuccessAssumed), Toast.LENGTH_LONG).show();
                refresh();
              } else {
                DialogHelper.showInformationDialog(getActivity(), response.getDescription());
              }
            }

            @Override
            public void onError(Exception exception) {
              assumeProgress.dismiss();
              DialogHelper.showInformationDialog(getActivity(), exception.getMessage());
            }
          });
          return true;
        case R.id.action_complete_task:
          DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelComplete, R.string.LabelConfirmCompleteTask, R.string.LabelComplete, null, _onCompleteListener).show(getChildFragmentManager(), TAG_COMPLETE_DIALOG);
          return true;
        case R.id.action_delete_message:
          // Information messages and tasks get different confirm titles. For tasks, the confirm
          // text also depends on whether the folder is the sent folder.
          if (!message.isToDo()) {
            DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelDeleteInformation, R.string.LabelConfirmDeleteInformation, R.string.LabelDelete, null, _onDeleteListener).show(getChildFragmentManager(), TAG_DELETE_DIALOG);
          } else {
            final boolean isSentFolder = _folder instanceof SentFolder;
            DialogFragmentFactory.createConfirmDialogFragment(getContext(), R.string.LabelDeleteTask, isSentFolder ? R.string.LabelConfirmDeleteTask : R.string.LabelConfirmDeleteTaskAsObserver, R.string.LabelDelete, null, _onDeleteListener).show(getChildFragmentManager(), TAG_DELETE_DIALOG);
          }
          return true;
        case R.id.action_forward_message:
          mode = MessageComposeFragment.MessageComposeMode.Forward;
          break;
        case R.id.action_reject_task:
          // The reject dialog is built directly instead of through the factory, so that it can
          // request an optional reason.
          final ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(getString(R.string.LabelReject), getString(R.string.LabelConfirmRejectTask),
                  getString(R.string.LabelReject), getString(R.string.LabelNotReject), ConfirmationDialogFragment.ReasonType.OPTIONAL, null, null);
          fragment.setOnResultListener(_onRejectListener);
          fragment.show(getChildFragmentManager(), TAG_REJECT_DIALOG);
          return true;
        case R.id.action_reply_message:
          mode = MessageComposeFragment.MessageComposeMode.Reply;
          break;
        case R.id.action_reply_message_to_all:
          mode = MessageComposeFragment.MessageComposeMode.ReplyAll;
          break;
        case R.id.action_return_to_do:
          final ProgressDialog returnToPoolProgress = ProgressDialog.show(getActivity(), getString(R.string.LabelPleaseWait), getString(R.string.LabelProceedExecute), true);
          PerigonInfoData.getInstance().returnToPool(message.getMessageId(), new AsyncResultListener<ToDoActionResult>() {
            @Override
            public void onResponse(ToDoActionResult response) {
              refreshMenu();
              returnToPoolProgress.dismiss();

              if (response.getStatusCodeType() == ServiceResult.StatusCodeType.Success) {
                Toast.makeText(getActivity(), getString(R.string.LabelSuccessShiftedBack), Toast.LENGTH_LONG).show();
                refresh();
              } else {
                DialogHelper.showInformationDialog(getActivity(), response.getDescription());
              }
            }

            @Override
            public void onError(Exception exception) {
              returnToPoolProgress.dismiss();
              DialogHelper.showInformationDialog(getActivity(), getString(R.string.ErrorShiftingTheTaskBack) + " " + exception.getMessage());
            }
          });
          return true;
        case R.id.action_show_status:
          // Status opens a dialog and then breaks out with mode still null, so the method ends by
          // returning the superclass result.
          MessageStatusFragment fragmentStatus = MessageStatusFragment.newInstance(message.getMessageId(), _folder.getIdentifier());
          fragmentStatus.show(getChildFragmentManager(), "messageStatusFragment");
          break;
      }

      // Reply, reply-all and forward only set a mode and share this path. If there is no fragment
      // manager, it falls through to the superclass.
      if (mode != null) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
          MessageComposeFragment.newInstance(message, mode).show(fm, TAG_MESSAGE_COMPOSE_FRAGMENT);
          return true;
        }
      }

    } catch (Exception e) {
      // Any exception, including one thrown by a task call as it starts, is shown as a toast, and
      // the superclass result is returned.
      Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Reapplies the visibility rules each time the menu is prepared, including after
    // invalidateOptionsMenu.
    refreshMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Redraws the view, and marks the message read, every time the fragment becomes active again.
    refresh();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The child fragment manager restores the dialogs after recreation, but their listeners are
    // set in code, so each dialog found by its tag gets the matching field listener again.
    final ConfirmationDialogFragment deleteFragment = (ConfirmationDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_DELETE_DIALOG);
    if (deleteFragment != null) {
      deleteFragment.setOnResultListener(_onDeleteListener);
    }

    final ConfirmationDialogFragment completeFragment = (ConfirmationDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_COMPLETE_DIALOG);
    if (completeFragment != null) {
      completeFragment.setOnResultListener(_onCompleteListener);
    }

    final ConfirmationDialogFragment rejectFragment = (ConfirmationDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_REJECT_DIALOG);
    if (rejectFragment != null) {
      rejectFragment.setOnResultListener(_onRejectListener);
    }
  }

  /**
   * Set additional listener for when the message has been deleted.
   */
  public void setOnDeletedListener(OnDeletedListener value) {
    // Replaces any earlier listener. A null value turns off the delete notification.
    deletedListener = value;
  }
}
