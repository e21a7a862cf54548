/*
 * Runs the in-app self-update of the installed app from an activity whose progress text, progress
 * bar and retry button show each step. When the activity first resumes, any queued sync tasks are
 * flushed through SyncManager, then update info is fetched and compared with the installed version
 * name. A newer package is downloaded into the app's files directory, its package name and
 * signature are checked against the installed app, and it is written into a PackageInstaller
 * session. The installer reports the outcome back to this same activity through onNewIntent. Three
 * saved flags carry the step the process was in across activity recreation.
 */
package ch.root.perigonmobile.systemview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.activity.RActivity;
import ch.root.perigonmobile.authorization.LogoutActivityResultCallback;
import ch.root.perigonmobile.authorization.LogoutActivityResultContract;
import ch.root.perigonmobile.communication.SyncManager;
import ch.root.perigonmobile.communication.SyncManagerListener;
import ch.root.perigonmobile.data.entity.UpdateInfo;
import ch.root.perigonmobile.systemdata.DownloadFileTask;
import ch.root.perigonmobile.systemdata.UpdateInfoTask;
import ch.root.perigonmobile.tools.AsyncResultListener;
import ch.root.perigonmobile.tools.DialogHelper;
import ch.root.perigonmobile.tools.FileDownloadListener;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.UriUtils;
import ch.root.perigonmobile.tools.log.LogT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.regex.Pattern;

public class UpdateApplication extends RActivity {

    private static final String TAG = "UpdateApplication";
    private static final String HTTPS_URL_PREFIX = "https://";
    /**
     * Custom action set on the installer's status intent so onNewIntent can tell installer results
     * apart from other intents delivered to this activity.
     */
    private static final String ACTION_PACKAGE_INSTALLED = "ch.root.perigonmobile.SESSION_API_PACKAGE_INSTALLED";
    private static final String KEY_RESTART_UPDATE = "A";
    private static final String KEY_DOWNLOADING = "D";
    private static final String KEY_UPDATE_DELAYED = "U";
    /**
     * Full progress-bar value, used once a step has finished either way.
     */
    private static final int PROGRESS_COMPLETED = 100;

    private final Handler handler = new Handler();

    /**
     * Starts true so the first onResume kicks off the update; it is reset as soon as it is used,
     * so later resumes, such as returning from the installer's confirmation screen, do not start
     * it again.
     */
    private boolean restartUpdateOnResume = true;
    /**
     * True between the start of a download and its completion or error; it stops
     * onSaveInstanceState from asking a recreated activity to restart the process.
     */
    private boolean downloading;
    private boolean updateDelayed;

    /**
     * Launched only after a successful install; its callback is given this activity, unlike the
     * launcher below.
     */
    ActivityResultLauncher<Void> _logoutActivityResultLauncher = registerForActivityResult(new LogoutActivityResultContract(), new LogoutActivityResultCallback(this));
    /**
     * Launched on every onStop with a callback built from null.
     */
    ActivityResultLauncher<Void> _logoutActivityResultLauncherStayInupdateActivity = registerForActivityResult(new LogoutActivityResultContract(), new LogoutActivityResultCallback(null));

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdateApplication.class);
    }

    @Override
    public String getViewTitle() {
        return getString(R.string.LabelUpdate);
    }

    @Override
    public int getTitleImageResource() {
        return R.drawable.world_upload;
    }

    @Override
    public void handleException(Exception exception) {
        // A null exception is ignored, leaving the current progress text as it is.
        if (exception == null) {
            return;
        }

        // Resets the bar to 0 and appends the exception message below the generic error text, then
        // offers the retry button.
        updateProgress(getString(R.string.ErrorMobileUpdate) + System.lineSeparator() + exception.getMessage(), 0);
        showTryAgainButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_application);

        // The button is the retry button; clicking it reruns the whole process from the
        // precondition check.
        findViewById(R.id.button).setOnClickListener(v -> prepareUpdateProcess());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Bundle extras = intent.getExtras();
        // Only intents carrying the custom action and extras are treated as installer results;
        // other intents are ignored.
        if (ACTION_PACKAGE_INSTALLED.equals(intent.getAction()) && extras != null) {
            final int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            final String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            switch (status) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                    // The installer needs the user to confirm; the confirmation activity it
                    // supplies in EXTRA_INTENT is started, and the final status arrives later as
                    // another intent.
                    startActivity((Intent) extras.get(Intent.EXTRA_INTENT));
                    break;
                }
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                case PackageInstaller.STATUS_FAILURE_INVALID: {
                    // Every failure status shares one message that includes the numeric status and
                    // the installer's message text.
                    updateProgress(getString(R.string.ErrorUpdateFailed, status, message), PROGRESS_COMPLETED);
                    break;
                }
                case PackageInstaller.STATUS_SUCCESS: {
                    updateProgress(getString(R.string.LabelUpdateSucceeded), PROGRESS_COMPLETED);
                    _logoutActivityResultLauncher.launch(null);
                    break;
                }
                default: {
                    updateProgress("Unrecognized status received from installer: " + status, PROGRESS_COMPLETED);
                    break;
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the three flags written in onSaveInstanceState, so a recreated activity resumes
        // with the same process state.
        if (null != savedInstanceState) {
            restartUpdateOnResume = savedInstanceState.getBoolean(KEY_RESTART_UPDATE);
            downloading = savedInstanceState.getBoolean(KEY_DOWNLOADING);
            updateDelayed = savedInstanceState.getBoolean(KEY_UPDATE_DELAYED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the process starts, so a resume triggered during the process
        // does not start a second run.
        if (restartUpdateOnResume) {
            restartUpdateOnResume = false;
            prepareUpdateProcess();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // While downloading, the update process is not restarted on resume
        if (!downloading) {
            // Outside a download, a recreated activity runs the whole process again from the
            // start; during a download the restart flag keeps its current value.
            restartUpdateOnResume = true;
        }
        outState.putBoolean(KEY_RESTART_UPDATE, restartUpdateOnResume);
        outState.putBoolean(KEY_DOWNLOADING, downloading);
        outState.putBoolean(KEY_UPDATE_DELAYED, updateDelayed);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when the installer's confirmation screen covers this
        // activity.
        _logoutActivityResultLauncherStayInupdateActivity.launch(null);
        super.onStop();
    }

    private void prepareUpdateProcess() {
        hideTryAgainButton();
        updateProgress(getText(R.string.LabelCheckingPreconditions), 0);

        SyncManager syncManager = SyncManager.getInstance();
        // Queued sync tasks are sent before any update is fetched; the listener calls this method
        // again afterwards, which re-checks the queue count before going on.
        if (syncManager.getTasksInQueueCount() > 0) {
            // Sync pending tasks
            updateProgress(getText(R.string.LabelSaveData), 0);
            syncManager.addListener(syncManagerListener);
            syncManager.processPendingSync();
        } else {
            getUpdateInfoAsync();
        }
    }

    /**
     * Unregisters itself on the first callback, so each flush triggered in prepareUpdateProcess
     * leads to one decision.
     */
    private final SyncManagerListener syncManagerListener = new SyncManagerListener() {
        @Override
        public void onPendingSyncProcessed(boolean allTasksSynchronised) {
            SyncManager.getInstance().removeListener(syncManagerListener);
            if (allTasksSynchronised) {
                UpdateApplication.this.prepareUpdateProcess();
            } else {
                try {
                    // The incomplete-sync case is turned into an exception only so it goes through
                    // handleException, which shows the message and the retry button.
                    throw new UnsupportedOperationException(getString(R.string.LabelSynchronisationNotComplete));
                } catch (Exception e) {
                    UpdateApplication.this.handleException(e);
                }
            }
        }
    };

    private void getUpdateInfoAsync() {
        updateProgress(getText(R.string.LabelDetermineDownloadPath), 0);
        new UpdateInfoTask(new AsyncResultListener<UpdateInfo>() {

            @Override
            public void onError(Exception e) {
                UpdateApplication.this.updateProgress(e.getMessage(), 0);
                UpdateApplication.this.showTryAgainButton();
            }

            @Override
            public void onResponse(UpdateInfo updateInfo) {
                // A null result is handled as an error, so the user gets the retry button instead
                // of a silent stop.
                if (updateInfo == null) {
                    onError(new InvalidParameterException("updateInfo"));
                } else {
                    // When the fetched info is not newer than the installed version name, the bar
                    // is filled and the process ends without downloading.
                    if (!updateInfo.isNewerThan(PerigonMobileApplication.getVersionName(UpdateApplication.this))) {
                        updateProgress(getText(R.string.LabelMobileUpToDate), PROGRESS_COMPLETED);
                    } else {
                        String url = updateInfo.getUrl();

                        // URLs the pattern matches have their https prefix replaced with http
                        // before downloading.
                        if (isRootDomUrl(url)) {
                            url = url.replace(HTTPS_URL_PREFIX, "http://");
                        }

                        downloadUpdate(url);
                    }
                }
            }
        }).execute();
    }

    private void downloadUpdate(final String url) {
        updateProgress(getText(R.string.LabelDownloadingUpdate2), 0);
        // Set before the task starts so that state saved during the download keeps it;
        // handleDownloadCompleted and handleUpdateError clear it.
        downloading = true;
        // The file is saved in the app's files directory under the file name taken from the URL.
        String folderPath = this.getFilesDir().getPath();
        new DownloadFileTask(new FileDownloadListener() {
            @Override
            public void onCompleted(String filePath) {
                handleDownloadCompleted(filePath);
            }

            @Override
            public void onError(Exception e) {
                handleUpdateError(url, e);
            }

            @Override
            public void onProgress(int progressPercent, long downloadedBytesCount, long bytesCount) {
                updateProgress(getText(R.string.LabelDownloadingUpdate2), progressPercent);
            }
        }).execute(url, UriUtils.combinePath(folderPath, UriUtils.getFileNameFromUrl(url)));
    }

    private static boolean isRootDomUrl(String url) {
        // find() is used instead of matches(), so the pattern may match any part of the string; a
        // null URL yields false.
        return url != null && Pattern.compile("http(s)?://([a-zA-Z0-9])*.root.dom:?[1-9]*/(.)*").matcher(url).find();
    }

    private void handleDownloadCompleted(String filePath) {
        // Cleared before the checks, so state saved while a dialog is open lets a recreated
        // activity restart the process.
        downloading = false;
        tryUpdateApplication(filePath, this);
    }

    private void tryUpdateApplication(final String filePath, final Context context) {
        try {
            updateProgress(getText(R.string.LabelStartingUpdate), PROGRESS_COMPLETED);

            // Reads the downloaded archive's package name and signatures; a null result means the
            // file could not be parsed as a package.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);

            // Check if the flavor doesnt match
            if (packageInfo != null && !context.getPackageName().equals(packageInfo.packageName)) {
                // We have a flavor, that doesnt match with the current installed one,
                // so cancel the update.
                throw new UnsupportedOperationException(String.format(context.getString(R.string.ErrorWrongFlavor), context.getPackageName(), packageInfo.packageName));
            }

            final PackageInfo installedPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            final Signature[] currentSignature = installedPackageInfo.signatures;
            // An unreadable archive, or one with no signatures or more than one, cannot be
            // compared, so the user decides whether to install anyway.
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length != 1) {
                DialogHelper.getYesNoDecision(context, context.getString(R.string.QuestionWrongApkSignature), new DialogHelper.DecisionHandlerYesNo() {
                    @Override
                    public void yes() {
                        startUpdate(filePath);
                    }

                    @Override
                    public void no() {
                        handleException(new Exception(context.getString(R.string.ErrorUserAbort)));
                    }
                });
            } else if (currentSignature != null && currentSignature.length == 1) {
                //Both arrays are not null and contain exactly 1 element
                if (packageInfo.signatures[0].hashCode() != currentSignature[0].hashCode() || !Arrays.equals(currentSignature[0].toByteArray(), packageInfo.signatures[0].toByteArray())) {
                    // If signature did not match, show messagebox with yes no choice
                    DialogHelper.getYesNoDecision(context, context.getString(R.string.QuestionWrongApkSignature), new DialogHelper.DecisionHandlerYesNo() {
                        @Override
                        public void yes() {
                            startUpdate(filePath);
                        }

                        @Override
                        public void no() {
                            handleException(new Exception(context.getString(R.string.ErrorUserAbort)));
                        }
                    });
                } else {
                    startUpdate(filePath);
                }
            } else {
                // The installed signature could not be determined
                DialogHelper.getYesNoDecision(context, context.getString(R.string.QuestionWrongApkSignature), new DialogHelper.DecisionHandlerYesNo() {
                    @Override
                    public void yes() {
                        startUpdate(filePath);
                    }

                    @Override
                    public void no() {
                        handleException(new Exception(context.getString(R.string.ErrorUserAbort)));
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the checks, including the package-name mismatch and a missing
            // installed package, ends in the error text and retry button.
            handleException(e);
        }
    }

    private void handleUpdateError(String url, Exception e) {
        try {
            // A FileNotFoundException on an https URL retries the download once with the http
            // prefix; the retried URL no longer starts with https, so a second such error goes to
            // handleException.
            if (e instanceof FileNotFoundException && !StringT.isNullOrWhiteSpace(url) && url.startsWith(HTTPS_URL_PREFIX)) {
                downloadUpdate(url.replace(HTTPS_URL_PREFIX, "http://"));
            } else {
                handleException(e);
            }
        } catch (Exception ex) {
            handleException(ex);
        }

        // Cleared after every branch, including the one that has just started the retry download.
        downloading = false;
    }

    private void hideTryAgainButton() {
        findViewById(R.id.button).setVisibility(View.GONE);
    }

    private void showTryAgainButton() {
        findViewById(R.id.button).setVisibility(View.VISIBLE);
    }

    private void startUpdate(String filePath) {
        startUpdateUsingPackageInstaller(filePath);
    }

    private void startUpdateUsingPackageInstaller(String filePath) {
        PackageInstaller.Session session = null;
        try {
            final PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();

            // A full-install session replaces the whole installed package with the written APK.
            final PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            final int sessionId = packageInstaller.createSession(sessionParams);
            session = packageInstaller.openSession(sessionId);

            // The APK must be fully written and its stream closed before commit;
            // addApkToInstallSession returns only after closing it.
            addApkToInstallSession(filePath, session);

            // Create an install status receiver.
            Intent intent = UpdateApplication.createIntent(this);
            intent.setAction(ACTION_PACKAGE_INSTALLED);
            PendingIntent pendingIntent;

            // From Android 12 the flag must say whether the PendingIntent is mutable; it is
            // mutable because the installer fills in the status extras read in onNewIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            }

            // The installation result is delivered to onNewIntent
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException | RuntimeException e) {
            // Any IO or runtime failure leaves the bar at 0 and abandons the session if one was
            // opened, so it does not count against the session limit.
            updateProgress(getString(R.string.ErrorUnexpectedUpdateFailure, e.getMessage()), 0);

            if (session != null) {
                session.abandon();
            }

            LogT.e(TAG, "Updating Perigon Mobile using package installer failed.", e);
            // This failure path shows no retry button; the message text is the only feedback.
            handleTooManyPackageInstallerSessions(e);
        }
    }

    private void handleTooManyPackageInstallerSessions(Exception e)
    {
        try {
            // Acts only on an IllegalStateException whose message contains the session-limit text;
            // all other exceptions are left as already reported.
            if (e instanceof IllegalStateException) {
                final String eMessage = ((IllegalStateException)e).getMessage();
                if (eMessage != null) {
                    // When the session limit is reached, abandon all own sessions so a new one can be created
                    if (eMessage.contains("Too many active sessions for UID")) {
                        final PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();

                        // Abandons every session this app owns, not just the failed one; a
                        // SecurityException on one session is ignored so the remaining ones are
                        // still tried.
                        for (PackageInstaller.SessionInfo sessionInfo : packageInstaller.getMySessions()) {
                            try {
                                packageInstaller.abandonSession(sessionInfo.getSessionId());
                            } catch (SecurityException ignored) { }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // Failures here are only logged, since the original error is already on screen.
            LogT.e(TAG, "Tried to abandoned all package installer sessions, because we reached the limit. However, we failed to abandon the sessions.", e2);
        }
    }

    private static void addApkToInstallSession(String filePath, PackageInstaller.Session session) throws IOException {
        // File.length() returns 0 for a missing or empty file; 0 is then passed as -1, which
        // openWrite takes as an unknown length.
        final long sizeBytes = new File(filePath).length();

        // Both streams are closed by try-with-resources even if a write fails; the IOException
        // propagates to startUpdateUsingPackageInstaller, which abandons the session.
        try (OutputStream packageInOutStream = session.openWrite("package", 0, sizeBytes == 0 ? -1 : sizeBytes); InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[16384];
            int n;
            // read returns -1 at end of file, ending the loop; each pass copies at most 16384
            // bytes, for example a 40000-byte APK takes three reads of 16384, 16384 and 7232
            // bytes.
            while ((n = in.read(buffer)) >= 0) {
                packageInOutStream.write(buffer, 0, n);
            }
        }
    }

    private void updateProgress(final CharSequence text, final int progress) {
        // Download, update-info and sync callbacks may arrive off the main thread, so the views
        // are changed only inside runOnUiThread.
        this.runOnUiThread(() -> {
            ((TextView) UpdateApplication.this.findViewById(R.id.textView2)).setText(text);
            ((ProgressBar) UpdateApplication.this.findViewById(R.id.progressBar)).setProgress(progress);
        });
    }
}
