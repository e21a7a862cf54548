/*
 * Requests a lock for each given key on a background thread and passes the collected outcome to a
 * callback. doInBackground posts one request per key, in order; the first exception ends the loop,
 * and the result then holds the responses gathered so far plus that exception. createResponse
 * turns each service reply into a RequestLockResponse with a LockInfo.
 */
package ch.root.perigonmobile.lock;

import android.os.AsyncTask;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.StatusCode;
import ch.root.perigonmobile.communication.TransceiverException;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.LockInfo;
import ch.root.perigonmobile.data.entity.LockServiceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class RequestLockTask extends AsyncTask<LockKey, Void, RequestLockResult> {

    private final Callback _callback;

    RequestLockTask(Callback callback) {
        _callback = callback;
    }

    @Override
    protected RequestLockResult doInBackground(LockKey... lockKeys) {
        List<RequestLockResponse> responses = new ArrayList<>();
        Exception exception = null;
        try {
            for (LockKey lockKey : lockKeys) {
                responses.add(requestLock(lockKey));
            }
        } catch (Exception e) {
            exception = e;
        }
        return new RequestLockResult(responses, exception);
    }

    private static RequestLockResponse requestLock(LockKey lockKey) throws Exception {
        String url = UrlManager.getLockRequestUrl(lockKey.getToken(), lockKey.getObjectId());
        LockServiceResult result = HttpTransceiver.getInstance().post(LockServiceResult.class, url, null);

        // A missing reply is raised as a NOT_FOUND transceiver error, so it ends the loop like any
        // other failure.
        if (result == null) {
            throw new TransceiverException(StatusCode.NOT_FOUND, "Could not receive a service result for POST " + url + ".");
        }

        return createResponse(lockKey, result);
    }

    private static RequestLockResponse createResponse(LockKey lockKey, LockServiceResult serviceResult) {
        // A reply without a creator counts as successful, and the lock is attributed to the
        // service user's system user ID; a reply with a creator counts as unsuccessful and keeps
        // that creator.
        boolean createdBySystem = serviceResult.getCreatedBy() == null;
        UUID createdBy = createdBySystem
                ? PerigonMobileApplication.getInstance().getServiceUser().getSystemUserId()
                : serviceResult.getCreatedBy();
        LockInfo lockInfo = new LockInfo(serviceResult.getLockId(), createdBy, lockKey.getToken(), lockKey.getObjectId());
        return new RequestLockResponse(createdBySystem, lockInfo);
    }

    @Override
    protected void onPostExecute(RequestLockResult result) {
        // Runs on the main thread and is called even when an exception stopped the run, so the
        // callback must check getException.
        _callback.onComplete(result);
    }

    interface Callback {
        void onComplete(RequestLockResult result);
    }
}
