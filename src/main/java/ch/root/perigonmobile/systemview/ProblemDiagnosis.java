/*
 * Diagnosis screen that shows the recorded log live, lets the user turn recording and each log
 * level on or off, and delete, copy or send the log. It also shows the sync queue state, can start
 * a sync, and removes the head of the queue after a long press and a confirmation. It can empty
 * the cache through EmptyCacheTask, with emptyingCache preventing a second run until
 * onCacheEmptied or onError resets it. Log display hinges on setIsRecordingLog: it attaches one
 * listener to an observable log writer held by LogT. onPause detaches that listener and onResume
 * attaches it again, so the view only updates while the screen is visible.
 */
package ch.root.perigonmobile.systemview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.systemdata.EmptyCacheListener;
import ch.root.perigonmobile.systemdata.EmptyCacheTask;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.log.FileLog;
import ch.root.perigonmobile.tools.log.ILogListener;
import ch.root.perigonmobile.tools.log.ILogWriter;
import ch.root.perigonmobile.tools.log.IObservableLog;
import ch.root.perigonmobile.tools.log.LogMessage;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.ConfirmationDialogFragment;
import ch.root.perigonmobile.widget.DialogFragmentFactory;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Here you can display useful information to diagnose problems
 */
public class ProblemDiagnosis extends RFragmentActivity implements EmptyCacheListener {
	/**
	 * Guard so that only one cache emptying task runs at a time; it is set when a task starts and
	 * cleared on completion or error.
	 */
	private Boolean emptyingCache = false;
	/**
	 * Used both as the extra's key and as its value, and wasStartedBeforeLogin compares against
	 * the same constant.
	 */
	private static final String EXTRA_STARTED_BEFORE_LOGIN = "perigonMobile:startedBeforeLogin";
	/**
	 * Fragment tag that lets onResume find the confirmation dialog again after the activity was
	 * recreated.
	 */
	private static final String TAG_CONFIRM_DELETION_OF_SYNC_QUEUE_HEAD = "perigonMobile:confirmDeletionOfSyncQueueHead";

	private ILogListener logListener;
	private IObservableLog observableLog;

	/**
	 * Kept in a field so the same listener can be attached again in onResume.
	 */
	private final ConfirmationDialogFragment.OnResultListener _confirmDeletionOfSyncQueueHeadListener = new ConfirmationDialogFragment.OnResultListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onConfirm(String tag, Parcelable data) {
			// After removing the head task the state text is refreshed at once, so the shown queue
			// matches the new state.
			SyncManager.getInstance().removeHeadOfQueue();
			updateSyncQueueStateText();
		}
	};

	/**
	 * Colors the whole message by level, e.g. a Warning becomes DarkOrange, and any level other
	 * than Error, Warning or Information becomes DarkPurple.
	 */
	private CharSequence formatLogMessage(LogMessage logMessage) {
		var text = logMessage.toString();
		@ColorRes var colorId = switch (logMessage.getLevel()) {
			case Error -> R.color.DarkRed;
			case Warning -> R.color.DarkOrange;
			case Information -> R.color.DarkGreen;
			default -> R.color.DarkPurple;
		};
		var color = new ForegroundColorSpan(ContextCompat.getColor(this, colorId));
		var spanText = new SpannableString(text);
		spanText.setSpan(color, 0, text.length(), 0);

		return spanText;
	}

	/**
	 * Recording counts as active only if LogT has a writer and at least one of the four level
	 * flags is set.
	 */
	private static boolean isRecordingLog() {
		return LogT.getInstance().getLogWriter() != null
				&& (LogT.D || LogT.I || LogT.W || LogT.E);
	}

	/**
	 * When turning on, an existing observable writer is reused and a new FileLog is installed only
	 * if the current writer cannot be observed; the text view is then rebuilt from the stored
	 * messages.
	 */
	private void setIsRecordingLog(boolean isRecording) {
		if (isRecording) {
			ILogWriter logWriter = LogT.getInstance().getLogWriter();
			if (logWriter instanceof IObservableLog) {
				observableLog = (IObservableLog) logWriter;
			}
			else {
				var fileLog = new FileLog();
				observableLog = fileLog;
				LogT.getInstance().setLogWriter(fileLog);
			}
			var logTextView = (TextView) findViewById(R.id.LogTextView);
			logTextView.setText("");

			// A reversed copy is used, so the last stored message is shown first, the same order
			// the listener keeps by putting each new message at the top.
			var logMessages = new ArrayList<>(observableLog.getLogMessages());
			Collections.reverse(logMessages);

			for (LogMessage logMessage : logMessages) {
				// The separator comes before each message, so the rebuilt text starts with a line
				// break.
				logTextView.append(System.lineSeparator());
				logTextView.append(formatLogMessage(logMessage));
			}

			// The listener is created once and reused, so removeListener in onPause and below
			// removes the same instance that was set.
			if (logListener == null) {
				// Log messages may arrive from other threads, so the text view is only changed on
				// the UI thread.
				logListener = logMessage -> runOnUiThread(() -> {
					var newLog = formatLogMessage(logMessage);
					logTextView.setText(TextUtils.concat(newLog, System.lineSeparator(), (SpannableStringBuilder) logTextView.getText()));
				});
			}

			observableLog.setListener(logListener);
		}
		else {
			// Turning off detaches the listener and removes the writer from LogT, so
			// isRecordingLog returns false afterwards.
			if (observableLog != null) {
				observableLog.removeListener(logListener);
				observableLog = null;
				logListener = null;
				LogT.getInstance().setLogWriter(null);
			}
		}
	}

	private void setClipboardText(CharSequence label, CharSequence text) {
		var clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		var clipData = ClipData.newPlainText(label, text);
		var clipExtras = new PersistableBundle();
		// This extra marks the clip content as sensitive, which lets newer Android versions hide
		// it in clipboard previews.
		clipExtras.putBoolean("android.content.extra.IS_SENSITIVE", true);
		clipData.getDescription().setExtras(clipExtras);
		clipboardManager.setPrimaryClip(clipData);
	}

	/**
	 * Configures the intent
	 *
	 * @param context            Context of the caller
	 * @param startedBeforeLogin Specifies, if the activity is started from the
	 *                           login
	 */
	public static Intent createIntent(Context context, boolean startedBeforeLogin) {
		var intent = new Intent(context, ProblemDiagnosis.class);
		if (startedBeforeLogin) {
			intent.putExtra(EXTRA_STARTED_BEFORE_LOGIN, EXTRA_STARTED_BEFORE_LOGIN);
		}
		return intent;
	}

	/**
	 * Determines, if the activity is launched before the user logged in
	 */
	public boolean wasStartedBeforeLogin() {
		Intent intent = getIntent();
		// A missing intent or missing extra yields false.
		return intent != null && EXTRA_STARTED_BEFORE_LOGIN.equals(intent.getStringExtra(EXTRA_STARTED_BEFORE_LOGIN));
	}

	@Override
	public String getViewTitle() {
		return this.getString(R.string.LabelProblemDiagnosis);
	}

	@Override
	public void onCacheEmptied() {
		Toast.makeText(this, getText(R.string.LabelEmptiedCache), Toast.LENGTH_LONG).show();
		this.emptyingCache = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problemdiagnosis);

		((TextView) findViewById(R.id.LogTextView)).setText(null);

		final var recordLog = ((ToggleButton) findViewById(R.id.RecordLogToggleButton));
		// The toggle shows the current global recording state, and its listener is set only
		// afterwards, so this initial setChecked does not call setIsRecordingLog.
		recordLog.setChecked(isRecordingLog());
		recordLog.setOnCheckedChangeListener((buttonView, isChecked) -> setIsRecordingLog(isChecked));

		((CheckBox) findViewById(R.id.RecordErrorCheckBox)).setChecked(LogT.E);
		((CheckBox) findViewById(R.id.RecordErrorCheckBox)).setOnCheckedChangeListener((buttonView, isChecked) -> LogT.E = isChecked);

		((CheckBox) findViewById(R.id.RecordWarningCheckBox)).setChecked(LogT.W);
		((CheckBox) findViewById(R.id.RecordWarningCheckBox)).setOnCheckedChangeListener((buttonView, isChecked) -> LogT.W = isChecked);

		((CheckBox) findViewById(R.id.RecordInformationCheckBox)).setChecked(LogT.I);
		((CheckBox) findViewById(R.id.RecordInformationCheckBox)).setOnCheckedChangeListener((buttonView, isChecked) -> LogT.I = isChecked);

		((CheckBox) findViewById(R.id.RecordDebugCheckBox)).setChecked(LogT.D);
		((CheckBox) findViewById(R.id.RecordDebugCheckBox)).setOnCheckedChangeListener((buttonView, isChecked) -> LogT.D = isChecked);

		((Button) findViewById(R.id.DeleteLogButton)).setOnClickListener(v -> {
			// Deletes the log through the writer currently set in LogT.
			ILogWriter logWriter = LogT.getInstance().getLogWriter();
			// no writer is set while log recording is turned off
			if (logWriter != null) {
				logWriter.delete();
			}
			// Reapplies the current state, which rebuilds the text view from the remaining
			// messages when recording is still on.
			setIsRecordingLog(isRecordingLog());
		});

		// The long press on the queue label is registered only if the user is logged in and sync
		// tasks are pending at the time the screen is created.
		if (PerigonMobileApplication.getInstance().isLoggedIn() && SyncManager.getInstance().hasPendingTransceiverTasks()) {
			var syncQueueLabel = findViewById(R.id.SyncQueueLabel);
			syncQueueLabel.setOnLongClickListener(s -> {
				DialogFragmentFactory.createConfirmDialogFragment(this, R.string.problem_diagnosis_should_remove_head_of_sync_queue, R.string.problem_diagnosis_remove_head_of_sync_queue_warning, R.string.problem_diagnosis_remove_head_of_sync_queue, null, _confirmDeletionOfSyncQueueHeadListener)
						.show(getSupportFragmentManager(), TAG_CONFIRM_DELETION_OF_SYNC_QUEUE_HEAD);
				// Returning true consumes the long press.
				return true;
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.problemdiagnosis_actions, menu);
		// Sending a support request and starting a sync are offered only while a user is logged
		// in.
		menu.findItem(R.id.action_send_support_request).setVisible(PerigonMobileApplication.getInstance().isLoggedIn());
		menu.findItem(R.id.action_start_sync).setVisible(PerigonMobileApplication.getInstance().isLoggedIn());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onEmptyingCache() {
	}

	@Override
	public void onError(Exception exception) {
		// handleException may itself throw; then the original exception's message is shown as a
		// toast and the second exception is logged.
		try {
			handleException(exception);
		}
		catch (Exception e) {
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
			LogT.e(e);
		}
		// The guard is cleared so that a later confirmation can start a new cache emptying task.
		if (this.emptyingCache) {
			this.emptyingCache = false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		var logView = (TextView) findViewById(R.id.LogTextView);
		var stateView = (TextView) findViewById(R.id.SynManagerStateTextView);

		switch (item.getItemId()) {
			case R.id.action_copy_to_clipboard:
				// The clipboard text holds the log text, a blank line, then the sync queue state.
				var text = TextUtils.concat(logView.getText(), System.lineSeparator(), System.lineSeparator(), stateView.getText());
				setClipboardText(getText(R.string.LabelClipboardLogIdentifier), text);
				return true;

			case R.id.action_empty_cache:
				DialogInterface.OnClickListener emptyCacheListener = (dialog, which) -> {
					// A second confirmation while a task is still running is ignored.
					if (!this.emptyingCache) {
						this.emptyingCache = true;
						new EmptyCacheTask(ProblemDiagnosis.this, true).execute();
					}
				};
				DialogHelper.showConfirmationDialog(this, getString(R.string.LabelEmptyCache), getString(R.string.LabelDeleteCache), emptyCacheListener);
				return true;

			case R.id.action_send_support_request:
				var supportRequestIntent = new Intent(this, SupportRequestAndReport.class);
				// The visible log text is passed under the extra key "M".
				supportRequestIntent.putExtra("M", logView.getText().toString());
				startActivity(supportRequestIntent);
				return true;

			case R.id.action_start_sync:
				SyncManager.getInstance().processPendingSync();
				return true;

			case R.id.action_scroll_down:
				var scrollViewDown = (ScrollView) findViewById(R.id.ScrollView);
				scrollViewDown.fullScroll(View.FOCUS_DOWN);
				return true;

			case R.id.action_scroll_up:
				var scrollViewUp = (ScrollView) findViewById(R.id.ScrollView);
				scrollViewUp.fullScroll(View.FOCUS_UP);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStartingSync() {
		Toast.makeText(this, getText(R.string.LabelSynchronizingData), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSyncCompleted() {
	}

	@Override
	protected void onPause() {
		// Detaching stops UI updates while the screen is not visible; onResume attaches the
		// listener again through setIsRecordingLog.
		if (observableLog != null && logListener != null) {
			observableLog.removeListener(logListener);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplying the recording state also rebuilds the log text with messages written while
		// the screen was paused.
		setIsRecordingLog(isRecordingLog());
		updateSyncQueueStateText();

		// A confirmation dialog still shown under this tag, e.g. after recreation, gets this
		// activity's listener again.
		var fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONFIRM_DELETION_OF_SYNC_QUEUE_HEAD);
		if (fragment instanceof ConfirmationDialogFragment) {
			((ConfirmationDialogFragment) fragment).setOnResultListener(_confirmDeletionOfSyncQueueHeadListener);
		}
	}

	private void updateSyncQueueStateText() {
		((TextView) findViewById(R.id.SynManagerStateTextView)).setText(SyncManager.getInstance().getPendingTransceiverTaskLog());
	}

	@Override
	public int getTitleImageResource() {
		return 0;
	}
}
