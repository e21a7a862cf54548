/*
 * Lets the user write a support request or an error report and queues it for sending. An intent
 * extra under EX marks the screen as an error report and supplies the exception, and an extra
 * under M prefills the message. onCreate builds a read-only technical context from the user's
 * department, device and app details, any reported exception and the pending sync log. The send
 * action runs send, which checks login and builds a SupportRequest from the form and that context.
 * It wraps the request as a JSON POST task, asks for confirmation showing the size, and then adds
 * the task to SyncManager and closes the screen.
 */
package ch.root.perigonmobile.systemview;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RFragmentActivity;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.ServiceUser;
import ch.root.perigonmobile.data.entity.SupportRequest;
import ch.root.perigonmobile.data.entity.TransceiverTask;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.ExceptionHelper;
import ch.root.perigonmobile.tools.MenuItem;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.ui.activities.SetupActivity;
import ch.root.perigonmobile.widget.form.EditText;

import java.io.Serializable;
import java.util.UUID;

/**
 * Handles support requests and error reports.
 * When opened this view will create a new message based on the given input (note and exception) and the application state.
 * On send, the message is saved as pending task on the synchronization manager.
 */
public class SupportRequestAndReport extends RFragmentActivity {

    /**
     * Holds a Serializable exception. getViewTitle and getIsErrorReport test only whether the key
     * is present, while onCreate and getSystemInformation also check that the value is an
     * Exception.
     */
    public static final String INTENT_EXCEPTION = "EX";
    /**
     * Holds text used to prefill the message field.
     */
    public static final String INTENT_MESSAGE = "M";

    private static final String INFORMATION_SEPARATOR = ": ";

    /**
     * Looks the view up again on every call, so it is valid only after setContentView in onCreate.
     */
    private EditText getEditTextMessage() {
        return findViewById(R.id.editTextMessage);
    }

    @Override
    public String getViewTitle() {
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey(INTENT_EXCEPTION))
            return getString(R.string.LabelSendErrorReport);

        return getString(R.string.LabelSuportRequest);
    }

    /**
     * The same test as getViewTitle. Its result decides the request's error flag, the confirmation
     * wording, and whether an empty message is allowed.
     */
    private boolean getIsErrorReport() {
        Bundle extras = getIntent().getExtras();
        return extras != null && extras.containsKey(INTENT_EXCEPTION);
    }

    /**
     * Gets information about the perigon application.
     */
    private CharSequence getPerigonApplicationInformation() {
        // Contains only a main-department line ending in a newline when a service user exists, and
        // is empty otherwise.
        StringBuilder information = new StringBuilder();

        // add user data
        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        if (serviceUser != null) {
            information.append(getText(R.string.LabelMainDepartment));
            information.append(INFORMATION_SEPARATOR);
            information.append(serviceUser.getMainDepartmentId());
            information.append(StringT.NL);
        }

        return information;
    }

    /**
     * Gets information about the system and the pending application state (state from queue).
     */
    private CharSequence getSystemInformation() {
        // Builds lines for version, phone number, service address, current time and API level,
        // with the API line left without a newline. The error and sync sections each start with
        // two newlines, giving a blank line between sections.
        StringBuilder information = new StringBuilder();

        // add device data
        information.append(getText(R.string.LabelMobileVersion));
        information.append(INFORMATION_SEPARATOR);
        information.append(PerigonMobileApplication.getVersionName(this));
        information.append(StringT.NL);

        information.append(getText(R.string.LabelMobileNumber));
        information.append(INFORMATION_SEPARATOR);
        // getPhoneNumber may ask the device and save the number as a side effect.
        information.append(Settings.getPhoneNumber());
        information.append(StringT.NL);

        information.append(getText(R.string.LabelServiceAddress));
        information.append(INFORMATION_SEPARATOR);
        information.append(UrlManager.getServiceAddress());
        information.append(StringT.NL);

        information.append(getText(R.string.LabelTime));
        information.append(INFORMATION_SEPARATOR);
        // The time is taken when the text is built in onCreate, not when the report is sent.
        information.append(DateHelper.longDateTimeFormat.format(DateHelper.getNow()));
        information.append(StringT.NL);

        information.append(getText(R.string.LabelApiVersion));
        information.append(INFORMATION_SEPARATOR);
        information.append(Integer.toString(Build.VERSION.SDK_INT));

        // add error data if is applicable
        Bundle extras = getIntent().getExtras();
        // The heading is appended whenever the key exists. Message and stack trace follow only
        // when the value is actually an Exception.
        if (extras != null && extras.containsKey(INTENT_EXCEPTION)) {
            Serializable exceptionSerializable = extras.getSerializable(INTENT_EXCEPTION);

            Exception exceptionToReport = null;
            if (exceptionSerializable instanceof Exception)
                exceptionToReport = (Exception)exceptionSerializable;

            information.append(StringT.NL);
            information.append(StringT.NL);
            information.append(getText(R.string.LabelErrorReport));
            information.append(StringT.NL);
            if(exceptionToReport != null) {
                information.append(ExceptionHelper.getExceptionMessage(exceptionToReport));
                information.append(StringT.NL);
                information.append(ExceptionHelper.getExceptionStackTrace(exceptionToReport).toString());
            }
        }

        // add synchronization data
        information.append(StringT.NL);
        information.append(StringT.NL);
        // The pending task log is appended in every case, after the optional error section.
        information.append(SyncManager.getInstance().getPendingTransceiverTaskLog());

        return information;
    }

    /**
     * Handles error report.
     */
    @Override
    public void handleException(final Exception exception) {
        // Delegates to the base handler. If that handler itself throws, it shows the original
        // exception in a snackbar instead of the new one.
        try {
            super.handleException(exception);
        } catch (Exception ex) {
            ExceptionHelper.showErrorSnackbar(this, exception);
        }
    }

    /**
     * Sends support request or error report to the service.
     */
    private void send() {
        // Any exception while building the request or showing the dialogs ends in an error dialog
        // rather than escaping the menu handler.
        try {
            PerigonMobileApplication application = PerigonMobileApplication.getInstance();

            // check if is logged in
            if (!application.isLoggedIn()) {
                DialogHelper.showInformationWithSolutionDialog(
                        SupportRequestAndReport.this,
                        getText(R.string.LabelYouAreNotLoggedIn),
                        new MenuItem(getText(R.string.LabelLogin), 0, SetupActivity.createIntent(this, false)));
                return;
            }

            // create support request instance
            final ServiceUser serviceUser = application.getServiceUser();
            final SupportRequest supportRequest = new SupportRequest();
            final boolean isErrorReport = getIsErrorReport();
            supportRequest.setErrorReport(isErrorReport);
            // Without a service user, both user name fields stay unset.
            if (serviceUser != null) {
                supportRequest.setUserName(serviceUser.getFirstName() + " " + serviceUser.getLastName());
                supportRequest.setUserLoginName(serviceUser.getLoginName());
            }
            supportRequest.setMessage(getEditTextMessage().getText().toString());
            // Copies the displayed technical context, so the request carries what onCreate
            // computed, including its time stamp.
            supportRequest.setTechnicalContext(((TextView) findViewById(R.id.textViewTechnicalContext)).getText().toString());

            // create transceiver task
            final TransceiverTask task = new TransceiverTask(
                    UrlManager.getSupportRequest(),
                    JsonHelper.getGsonInstance().toJson(supportRequest),
                    TransceiverTask.HttpAction.POST,
                    UUID.randomUUID(),
                    false);

            String question;
            // Whole KiB, truncated by integer division. For example, 3000 bytes gives 2, and
            // anything under 1024 bytes gives 0.
            long requestLength = StringT.getHttpRequestLength(task.getContent()) / 1024;

            // Error reports may be sent with an empty message. Support requests must have
            // non-blank text, and when it is blank the task already built is simply dropped.
            if (isErrorReport) {
                question = String.format(getString(R.string.QuestionSendErrorReport), Long.toString(requestLength));
            } else {
                if (StringT.isNullOrWhiteSpace(getEditTextMessage().getText().toString())) {
                    DialogHelper.showInformationDialog(SupportRequestAndReport.this, getText(R.string.ErrorNoMessageDefined));
                    return;
                }
                question = String.format(getString(R.string.QuestionSendSupportRequest), Long.toString(requestLength));
            }

            final SupportRequestAndReport activity = this;
            // Yes queues the task, shows a toast and closes the screen. No leaves the form open
            // for editing.
            DialogHelper.getYesNoDecision(this, question, new DialogHelper.DecisionHandlerYesNo() {
                @Override
                public void yes() {
                    try {
                        // add task to task engine
                        SyncManager.getInstance().addTask(task);

                        Toast.makeText(activity,
                                isErrorReport ? activity.getText(R.string.LabelErrorReportSent) : activity.getText(R.string.LabelRequestSent)
                                , Toast.LENGTH_LONG)
                                .show();

                        // The screen closes only after addTask returns. If addTask throws, it
                        // stays open and shows the error.
                        finish();
                    }
                    catch (Exception ex) {
                        ExceptionHelper.showErrorDialog(activity, ex);
                    }
                }

                @Override
                public void no() { }
            });
        }
        catch (Exception ex) {
            ExceptionHelper.showErrorDialog(this, ex);
        }
    }

    @Override
    public int getTitleImageResource() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setContentView must run before the findViewById lookups below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);

        Bundle extras = getIntent().getExtras();
        Exception exception = null;
        if (extras != null) {
            // Only an Exception value counts here. A non-Exception value under EX gives the
            // error-report title in getViewTitle, but the support-request hints below.
            if (extras.getSerializable(INTENT_EXCEPTION) instanceof Exception)
                exception = (Exception) extras.getSerializable(INTENT_EXCEPTION);
            if (extras.containsKey(INTENT_MESSAGE))
                getEditTextMessage().setText(extras.getString(INTENT_MESSAGE));
        }

        ServiceUser serviceUser = PerigonMobileApplication.getInstance().getServiceUser();
        // For a logged-in user, shows a read-only "First Last (login)" line.
        if (serviceUser != null) {
            EditText editTextUsername = findViewById(R.id.textViewUserName);
            editTextUsername.setReadonly(true);
            editTextUsername.setText(serviceUser.getFirstName() + " " + serviceUser.getLastName() + " (" + serviceUser.getLoginName() + ")");
        }

        // show different text depending on whether an error was sent in or not
        if(exception == null)
        {
            getEditTextMessage().setHint(getText(R.string.LabelMessage));
            getEditTextMessage().setHelperText(getText(R.string.LabelDescribeWhatYouWant));
        }
        else
        {
            getEditTextMessage().setHint(getText(R.string.LabelAdditionalInformation));
            getEditTextMessage().setHelperText(getText(R.string.LabelDescribeSteps));
        }

        // show technical context
        TextView textViewTechnicalContext = findViewById(R.id.textViewTechnicalContext);
        // The app information ends in a newline when a user exists, so the extra newline leaves a
        // blank line before the system information.
        textViewTechnicalContext.setText(getPerigonApplicationInformation() + StringT.NL + getSystemInformation());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.supportrequest_actions, menu);
        // Inflates the menu that contains the send action handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The only item handled here. All other items go to the base class.
            case R.id.action_send:
                send();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


}
