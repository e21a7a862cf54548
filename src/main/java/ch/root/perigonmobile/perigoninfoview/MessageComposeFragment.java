/*
 * Builds and sends a message or to-do from a dialog. The static newInstance factories turn a
 * source message, a customer id or preset values into fragment arguments. Recipient ids are stored
 * as strings, and importance, to-do type and mode as ints. onCreateContentView reads the mode and
 * to-do type back, applies the application's send permissions, and on first creation calls
 * setValues to fill the chips, subject, text and importance. One shared checked-change listener
 * keeps the two importance toggles exclusive and shows or hides the to-do controls. onAction
 * validates and then passes the form to PerigonInfoData.send; cancelling asks for confirmation
 * before the dialog is dismissed.
 */
package ch.root.perigonmobile.perigoninfoview;

import android.app.Dialog;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.util.Rfc822Tokenizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.ActionDialogFragment;
import ch.root.perigonmobile.customerdata.CustomerData;
import ch.root.perigonmobile.data.entity.Message;
import ch.root.perigonmobile.data.entity.Recipient;
import ch.root.perigonmobile.data.enumeration.ImportanceType;
import ch.root.perigonmobile.data.enumeration.PerigonInfoMessageType;
import ch.root.perigonmobile.data.enumeration.PerigonInfoToDoType;
import ch.root.perigonmobile.data.enumeration.ToDoType;
import ch.root.perigonmobile.perigoninfodata.PerigonInfoData;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.EnumUtils;
import ch.root.perigonmobile.tools.IntentUtilities;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditText;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Dialog for composing a message or to-do, either new, for a customer, or as a forward or reply.
 * All values travel through the fragment arguments.
 */
public class MessageComposeFragment extends ActionDialogFragment {

	/**
	 * Held per class, but read again from the arguments each time a view is built, so every
	 * instance uses the mode it was created with.
	 */
	private static MessageComposeMode _mode;
	/**
	 * Argument keys; the mode is stored as MessageComposeMode.getValue() and read back with
	 * fromInt.
	 */
	private static final String ARG_MODE = "perigonMobile:mode";
	/**
	 * Its presence marks a customer to-do: onCreateContentView then sets _isCustomerTodo, forces
	 * to-do mode and never looks up the recipient chips.
	 */
	private static final String EXTRA_CUSTOMER_ID = "ch.root.perigonmobile.CUSTOMER_ID";
	private static final String ARG_TO_RECIPIENTS = "perigonMobile:toRecipients";
	private static final String ARG_CC_RECIPIENTS = "perigonMobile:ccRecipients";
	private static final String ARG_SUBJECT = "perigonMobile:subject";
	private static final String ARG_TEXT = "perigonMobile:text";
	private static final String ARG_IMPORTANCE_TYPE = "perigonMobile:importanceType";
	private static final String ARG_TO_DO_TYPE = "perigonMobile:toDoType";

	private View _view;
	private ToggleButton _lowImportanceSelector;
	private ToggleButton _highImportanceSelector;
	/**
	 * Both chip fields stay null in customer to-do mode, because they are only assigned in the
	 * non-customer branch of onCreateContentView.
	 */
	private RecipientEditTextView _chipsTo;
	private RecipientEditTextView _chipsCc;
	private Switch _isToDoCtrl;
	private Spinner _todoTypeCtrl;
	private EditText _textCtrl;
	private EditDate _validFrom;
	private EditDate _dueDateCtrl;
	private UUID _customerId;
	/**
	 * True exactly when the arguments carried a customer id; it decides recipient validation and
	 * valid-from visibility.
	 */
	private boolean _isCustomerTodo;

	/**
	 * Forward keeps the text, importance and to-do type but no recipients. Reply addresses the
	 * sender. ReplyAll also adds each non-null to and cc recipient that is not the sender.
	 * Example: ReplyAll to a message from S sent to {S, A} with cc {B} gives to = [S, A] and cc =
	 * [B].
	 */
	public static MessageComposeFragment newInstance(Message message, MessageComposeMode mode) {
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();
		String subject = "";
		String text = "";
		UUID[] toRecipients = null;
		UUID[] ccRecipients = null;
		List<UUID> toIds = new ArrayList<>();
		List<UUID> ccIds = new ArrayList<>();
		ImportanceType importance = ImportanceType.Normal;
		ToDoType todoType = null;

		_mode = mode;
		String prefix = "";
		if (message != null) {
			switch (_mode) {
				case Forward:
					prefix = application.getString(R.string.LabelForwardPrefix) + " ";
					text = message.toString();
					importance = message.getImportance();
					if (message.isToDo()) {
						todoType = message.getToDo().getToDoType();
					}
					break;
				case Reply:
				case ReplyAll:
					prefix = application.getString(R.string.LabelReplyPrefix) + " ";
					text = message.toString();
					toIds.add(message.getSenderId());
					if (mode == MessageComposeMode.ReplyAll) {
						for (Recipient recipient : message.getToRecipients()) {
							// Skips the sender, who was already added as the first to recipient.
							if (recipient != null && !message.getSenderId().equals(recipient.getRecipientId())) {
								toIds.add(recipient.getRecipientId());
							}
						}
						for (Recipient recipient : message.getCcRecipients()) {
							if (recipient != null && !message.getSenderId().equals(recipient.getRecipientId())) {
								ccIds.add(recipient.getRecipientId());
							}
						}
					}
					break;
			}
			// Any mode other than Forward, Reply or ReplyAll leaves the prefix empty, so the
			// subject is copied unchanged.
			subject = prefix + message.getSubject();
		}

		// Empty lists give zero-length arrays, which are still stored as argument keys and then
		// produce no chips.
		toRecipients = new UUID[toIds.size()];
		toRecipients = toIds.toArray(toRecipients);

		ccRecipients = new UUID[ccIds.size()];
		ccRecipients = ccIds.toArray(ccRecipients);

		// Passes a null customer id, so a dialog built from a message is never a customer to-do.
		MessageComposeFragment f = newInstance(null, toRecipients, ccRecipients, subject, text, importance, todoType);
		// The mode is added here because the core overload does not take it; without it
		// onCreateContentView falls back to NewItem.
		if (mode != null) {
			f.getArguments().putInt(ARG_MODE, mode.getValue());
		}
		return f;
	}

	/**
	 * Customer to-do: only the customer id is stored. onCreateContentView then forces to-do mode
	 * with OneOfTheRecipients.
	 */
	public static MessageComposeFragment newInstance(UUID customerId) {
		_mode = MessageComposeMode.NewItem;
		return newInstance(customerId, null, null, null, null, null, null);
	}

	public static MessageComposeFragment newInstance(String subject, String text, ImportanceType importance, ToDoType todoType) {
		_mode = MessageComposeMode.NewItem;
		return newInstance(null, null, null, subject, text, importance, todoType);
	}

	/**
	 * Core factory: null values are left out of the bundle, and so are whitespace-only subject and
	 * text. Null UUID entries become null strings, which setValues later drops because they fail
	 * isUUIDPattern.
	 */
	public static MessageComposeFragment newInstance(UUID customerId, UUID[] toRecipients, UUID[] ccRecipients, String subject, String text, ImportanceType importance, ToDoType todoType) {
		MessageComposeFragment f = new MessageComposeFragment();
		Bundle args = new Bundle();
		if (customerId != null) {
			args.putParcelable(EXTRA_CUSTOMER_ID, new ParcelUuid(customerId));
		}
		if (toRecipients != null) {
			String[] strTo = new String[toRecipients.length];
			for (int i = 0; i < toRecipients.length; i++) {
				strTo[i] = (toRecipients[i] == null) ? null : String.valueOf(toRecipients[i]);
			}
			args.putStringArray(ARG_TO_RECIPIENTS, strTo);
		}
		if (ccRecipients != null) {
			String[] strCc = new String[ccRecipients.length];
			for (int i = 0; i < ccRecipients.length; i++) {
				strCc[i] = (ccRecipients[i] == null) ? null : String.valueOf(ccRecipients[i]);
			}
			args.putStringArray(ARG_CC_RECIPIENTS, strCc);
		}
		if (!StringT.isNullOrWhiteSpace(subject)) {
			args.putString(ARG_SUBJECT, subject);
		}
		if (!StringT.isNullOrWhiteSpace(text)) {
			args.putString(ARG_TEXT, text);
		}
		if (importance != null) {
			args.putInt(ARG_IMPORTANCE_TYPE, importance.getValue());
		}
		if (todoType != null) {
			args.putInt(ARG_TO_DO_TYPE, todoType.getValue());
		}

		f.setArguments(args);
		return f;
	}

	public enum MessageComposeMode {

		NewItem(0), Forward(1), Reply(2), ReplyAll(3);

		private final int value;

		MessageComposeMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any unknown value falls back to NewItem; for example, 7 gives NewItem.
		 */
		public static MessageComposeMode fromInt(int value) {
			switch (value) {
				case 0:
					return NewItem;
				case 1:
					return Forward;
				case 2:
					return Reply;
				case 3:
					return ReplyAll;
				default:
					return NewItem;
			}
		}
	}

	/**
	 * A configured POOL_TASK gives OneOfTheRecipients; any other value, including null, gives
	 * AllRecipients.
	 */
	private static ToDoType getDefaultToDoType() {
		PerigonInfoToDoType defaultToDo = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().getPerigonInfoDefaultToDoType();
		if (defaultToDo == PerigonInfoToDoType.POOL_TASK) {
			return ToDoType.OneOfTheRecipients;
		}
		return ToDoType.AllRecipients;
	}

	/**
	 * A null result means the dialog starts as a plain message. Otherwise it starts as a to-do
	 * with the default to-do type.
	 */
	private static ToDoType getDefaultMessageType() {
		PerigonInfoMessageType defaultToDo = PerigonMobileApplication.getInstance().getAuthenticationResult().getConfiguration().getPerigonInfoDefaultMessageType();
		if (defaultToDo == PerigonInfoMessageType.INFORMATION) {
			return null;
		}
		return getDefaultToDoType();
	}

	/**
	 * Returns null for a plain message, so send receives no to-do type.
	 */
	private ToDoType getToDoType() {
		if (isToDo() && _todoTypeCtrl != null && _todoTypeCtrl.getSelectedItem() instanceof ToDoType) {
			return (ToDoType) _todoTypeCtrl.getSelectedItem();
		}
		return null;
	}

	/**
	 * Neither toggle checked means Normal. Low is tested first, although the listener keeps both
	 * from being checked at once.
	 */
	private ImportanceType getImportanceType() {
		return _lowImportanceSelector.isChecked() ? ImportanceType.Low
				: _highImportanceSelector.isChecked() ? ImportanceType.High : ImportanceType.Normal;
	}

	private boolean isToDo() {
		return _isToDoCtrl != null && _isToDoCtrl.isChecked();
	}

	/**
	 * Shared by onStart and the to-do switch, so the title, acknowledgement text and hint always
	 * follow the switch state.
	 */
	private void refreshInfoTexts() {
		if (getToolbar() != null) {
			getToolbar().setTitle(isToDo() ? R.string.LabelComposeTodo : R.string.LabelComposeMessage);
		}
		setAcknowledgementText(getString(isToDo() ? R.string.InfoToDoSent : R.string.InfoMessageSent));
		_textCtrl.setHint(getString(isToDo() ? R.string.LabelComposeTodo : R.string.LabelComposeMessage));
	}

	private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only a check unchecks the other toggle; unchecking never checks anything, so both
			// off means Normal.
			if (isChecked) {
				if (buttonView == _lowImportanceSelector) {
					_highImportanceSelector.setChecked(false);
				} else {
					if (buttonView == _highImportanceSelector) {
						_lowImportanceSelector.setChecked(false);
					}
				}
			}
			// Every toggle resets the spinner to the configured default, so an earlier type choice
			// is lost. This branch can also run during onCreateContentView when setChecked changes
			// the switch. By then the spinner, text field and _view already exist, and the
			// explicit selection made after setChecked overrides this default.
			if (buttonView == _isToDoCtrl) {
				refreshInfoTexts();
				_view.findViewById(R.id.edit_due_date).setVisibility(isChecked
						? View.VISIBLE
						: View.GONE);
				_view.findViewById(R.id.mailbox_item_type).setVisibility(isChecked
						? View.VISIBLE
						: View.GONE);
				_todoTypeCtrl.setSelection(getDefaultToDoType().getSortPosition());
			}
		}
	};

	/**
	 * Ids unknown to PerigonInfoData are skipped, and entry ids count up from 0 over found
	 * recipients only. An empty list leaves the control untouched.
	 */
	private static void setRecipients(List<UUID> recipientIds, RecipientEditTextView ctrl) {
		if (!recipientIds.isEmpty()) {
			int id = 0;
			List<RecipientEntry> recipientEntries = new ArrayList<>();
			for (UUID recipientId : recipientIds) {
				Recipient recipient = PerigonInfoData.getInstance().getRecipient(recipientId);
				if (recipient != null) {
					recipientEntries.add(PerigonInfoData.createRecipientEntry(recipient.getName(), recipientId, id++));
				}
			}

			// Load data
			ctrl.setRecipients(recipientEntries);
		}
	}

	/**
	 * Runs only on first creation, so restored state keeps the user's edits. A missing subject or
	 * text key sets the field to null.
	 */
	private void setValues() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(ARG_TO_RECIPIENTS)) {
				String[] idStrings = getArguments().getStringArray(ARG_TO_RECIPIENTS);
				if (idStrings != null) {
					List<UUID> recipientIds = new ArrayList<>();
					for (String strId : idStrings) {
						// Drops null and malformed strings before UUID.fromString, which would
						// otherwise throw.
						if (StringT.isUUIDPattern(strId)) {
							recipientIds.add(UUID.fromString(strId));
						}
					}
					setRecipients(recipientIds, _chipsTo);
				}
			}
			if (bundle.containsKey(ARG_CC_RECIPIENTS)) {
				String[] idStrings = getArguments().getStringArray(ARG_CC_RECIPIENTS);
				if (idStrings != null) {
					List<UUID> recipientIds = new ArrayList<>();
					for (String strId : idStrings) {
						if (StringT.isUUIDPattern(strId)) {
							recipientIds.add(UUID.fromString(strId));
						}
					}
					setRecipients(recipientIds, _chipsCc);
				}
			}

			((EditText) _view.findViewById(R.id.subject)).setText(bundle.getString(ARG_SUBJECT));
			_textCtrl.setText(bundle.getString(ARG_TEXT));
			// Normal checks neither toggle. Checking one goes through the listener, which clears
			// the other.
			if (bundle.containsKey(ARG_IMPORTANCE_TYPE)) {
				ImportanceType importance = ImportanceType.fromInt(bundle.getInt(ARG_IMPORTANCE_TYPE));
				if (importance == ImportanceType.High) {
					_highImportanceSelector.setChecked(true);
				} else {
					if (importance == ImportanceType.Low) {
						_lowImportanceSelector.setChecked(true);
					}
				}
			}
		}
		// For Reply and ReplyAll, focuses the body and puts the cursor at the start of the quoted
		// original text.
		if (_mode != MessageComposeMode.NewItem && _mode != MessageComposeMode.Forward) {
			_textCtrl.requestFocus();
			_textCtrl.setSelection(0);
		}
	}

	/**
	 * Returns true only when send returns without throwing. Validation failures, a null view and
	 * exceptions all return false. An IllegalArgumentException shows its own message; any other
	 * exception shows a generic error.
	 */
	@Override
	protected boolean onAction() {
		if (!validate()) {
			Toast.makeText(getActivity(), getString(R.string.InfoCheckUserInput), Toast.LENGTH_LONG).show();
			return false;
		}

		try {
			View view = getView();
			if (view != null) {
				ImportanceType importance = getImportanceType();
				// The valid-from date is sent only when showValidFrom is true, and the due date
				// only for to-dos. Null chip fields in customer mode send null recipient lists.
				PerigonInfoData.getInstance().send(((EditText) view.findViewById(R.id.subject)).getText().toString(),
						_textCtrl.getText().toString(),
						importance,
						_chipsTo == null
								? null
								: _chipsTo.getRecipientIds(),
						_chipsCc == null
								? null
								: _chipsCc.getRecipientIds(),
						showValidFrom() ? _validFrom.getDate() : null,
						isToDo() ? _dueDateCtrl.getDate() : null,
						getToDoType(),
						_customerId);

				return true;
			}
		} catch (IllegalArgumentException exc) {
			Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception exc) {
			exc.printStackTrace();
			Toast.makeText(getActivity(), getString(R.string.ErrorSendingMesssage), Toast.LENGTH_LONG).show();
		}
		return false;
	}

	@Override
	protected void invokeDismiss(boolean wasCancelled) {
		if (wasCancelled) {
			String message = getString(isToDo() ? R.string.message_compose_discard_task : R.string.message_compose_discard_message);
			DialogHelper.showConfirmationDialog(getContext(),
					" ",
					message,
					getString(R.string.LabelCancel),
					getString(R.string.LabelDiscard),
					(dialogInterface, i) -> MessageComposeFragment.super.invokeDismiss(true));
		} else {
			super.invokeDismiss(false);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		// Routes the back key through invokeDismiss(true), so back also asks before discarding.
		return new Dialog(requireActivity(), getTheme()) {

			@Override
			public void onBackPressed() {
				invokeDismiss(true);
			}
		};
	}

	@Override
	protected boolean validate() {
		boolean isValid = super.validate();

		// A to-do needs a due date.
		if (_dueDateCtrl.getDate() == null && _isToDoCtrl != null && _isToDoCtrl.isChecked()) {
			_dueDateCtrl.setError(getString(R.string.ErrorDueDate));
			isValid = false;
		}

		// Valid-from must not be later than the due date; both dates must be set for this check to
		// apply.
		if (showValidFrom() && _dueDateCtrl.getDate() != null && _validFrom.getDate() != null && _validFrom.getDate().after(_dueDateCtrl.getDate())) {
			_validFrom.setError(getString(R.string.ErrorValidFromAfterDue));
			isValid = false;
		}

		// Customer to-dos need no recipient. The flag is tested first, so the null _chipsTo is
		// never touched in that mode.
		if (!_isCustomerTodo && (_chipsTo.getRecipientIds() == null || _chipsTo.getRecipientIds().isEmpty())) {
			_chipsTo.setError(getString(R.string.ErrorRecipientRequired));
			isValid = false;
		}
		return isValid;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PerigonMobileApplication application = PerigonMobileApplication.getInstance();

		_view = inflater.inflate(R.layout.message_compose, container, false);

		_lowImportanceSelector = _view.findViewById(R.id.lowImportance);
		_lowImportanceSelector.setOnCheckedChangeListener(listener);

		_highImportanceSelector = _view.findViewById(R.id.highImportance);
		_highImportanceSelector.setOnCheckedChangeListener(listener);

		_isToDoCtrl = _view.findViewById(R.id.is_todo);
		_isToDoCtrl.setOnCheckedChangeListener(listener);

		_todoTypeCtrl = _view.findViewById(R.id.todo_type);
		_todoTypeCtrl.setAdapter(EnumUtils.createArrayAdapter(getContext(), new ToDoType[]{ToDoType.AllRecipients, ToDoType.OneOfTheRecipients}));

		_textCtrl = _view.findViewById(R.id.text);
		_textCtrl.setFilter(new TextLengthInputFilter(32767));

		// Missing arguments or a missing mode key give NewItem.
		_mode = MessageComposeMode.fromInt(getArguments() == null ? MessageComposeMode.NewItem.getValue()
				: getArguments().getInt(ARG_MODE, MessageComposeMode.NewItem.getValue()));

		// Replies start as plain messages, and other modes start with the configured default. A
		// stored ARG_TO_DO_TYPE overrides both.
		ToDoType toDoType = _mode == MessageComposeMode.Reply || _mode == MessageComposeMode.ReplyAll
				? null
				: getDefaultMessageType();

		if (getArguments() != null) {
			if (getArguments().containsKey(EXTRA_CUSTOMER_ID)) {
				_customerId = IntentUtilities.getUUIDExtra(getArguments(), EXTRA_CUSTOMER_ID);
			}
			if (getArguments().containsKey(ARG_TO_DO_TYPE)) {
				toDoType = ToDoType.fromInt(getArguments().getInt(ARG_TO_DO_TYPE));
			}
		}

		boolean isTodo;
		// Without to-do permission the switch is hidden and the item is always a message. With
		// to-dos allowed but messages not, a missing or other type becomes OneOfTheRecipients.
		// Example: default INFORMATION gives null, which becomes OneOfTheRecipients, so the dialog
		// opens as a to-do.
		if (!application.isAllowedToSendToDos()) {
			_isToDoCtrl.setVisibility(View.GONE);
			_view.findViewById(R.id.mailbox_item_type).setVisibility(View.GONE);
			toDoType = null;
		} else if (!application.isAllowedToSendMessages()
				&& toDoType != ToDoType.AllRecipients
				&& toDoType != ToDoType.OneOfTheRecipients) {
			toDoType = ToDoType.OneOfTheRecipients;
		}
		// Unknown counts as not a to-do.
		isTodo = (toDoType != null && toDoType != ToDoType.Unknown);

		_isCustomerTodo = _customerId != null;
		// The user may switch between message and to-do only with both permissions and outside
		// customer mode.
		boolean canSelectToDoType = application.isAllowedToSendMessages() && application.isAllowedToSendToDos() && !_isCustomerTodo;

		_isToDoCtrl.setChecked(isTodo);
		if (isTodo) {
			_todoTypeCtrl.setSelection(toDoType.getSortPosition());
		}
		_isToDoCtrl.setEnabled(canSelectToDoType);

		// Customer mode shows the customer name, or a fallback label when none is found. It then
		// forces a OneOfTheRecipients to-do and hides the switch and the type selector.
		if (_isCustomerTodo) {
			TextView customerNameTextView = _view.findViewById(R.id.customer);
			String customerName = CustomerData.getInstance().getFullNameOnBaseOfClientId(_customerId);
			customerNameTextView.setText(StringT.isNullOrWhiteSpace(customerName)
					? getString(R.string.LabelCustomerNameNotFound)
					: customerName);
			customerNameTextView.setVisibility(View.VISIBLE);

			_isToDoCtrl.setChecked(true);
			_isToDoCtrl.setVisibility(View.GONE);
			_todoTypeCtrl.setSelection(ToDoType.OneOfTheRecipients.getSortPosition());
			_view.findViewById(R.id.mailbox_item_type).setVisibility(View.GONE);
		} else {
			_chipsTo = _view.findViewById(R.id.chips_to);
			_chipsTo.setTokenizer(new Rfc822Tokenizer());
			_chipsTo.setAdapter(new BaseRecipientAdapter(getActivity(), 20) {});
			_chipsTo.setVisibility(View.VISIBLE);

			_chipsCc = _view.findViewById(R.id.chips_cc);
			_chipsCc.setTokenizer(new Rfc822Tokenizer());
			_chipsCc.setAdapter(new BaseRecipientAdapter(getActivity(), 20) {});
			_chipsCc.setVisibility(View.VISIBLE);
		}

		_view.<EditText>findViewById(R.id.subject).setFilter(new TextLengthInputFilter(255));

		_validFrom = _view.findViewById(R.id.edit_valid_from_date);
		_validFrom.setFragmentManager(getChildFragmentManager());
		// Called after _isCustomerTodo is set, because showValidFrom depends on it.
		_validFrom.setVisibility(showValidFrom() ? View.VISIBLE : View.GONE);
		_validFrom.setShowTime(true);

		_dueDateCtrl = _view.findViewById(R.id.edit_due_date);
		_dueDateCtrl.setFragmentManager(getChildFragmentManager());
		_dueDateCtrl.setShowTime(true);
		_dueDateCtrl.setDefaultTime(23, 59);
		// Read after the switch state has been set above, so the due date shows only for to-dos.
		_dueDateCtrl.setVisibility(isToDo() ? View.VISIBLE : View.GONE);

		// Get arguments
		if (savedInstanceState == null) {
			// Skipped when state is being restored, so saved edits are not overwritten by the
			// arguments.
			setValues();
		}
		return _view;
	}

	private boolean showValidFrom(){
		// Valid-from applies only to customer to-dos, and only when the configuration enables it.
		return _isCustomerTodo && PerigonMobileApplication.getConfiguration().isCustomerToDoValidFromActive();
	}

	@Override
	public void onStart() {
		super.onStart();
		setActionTitle(R.string.LabelSend);
		refreshInfoTexts();
	}
}
