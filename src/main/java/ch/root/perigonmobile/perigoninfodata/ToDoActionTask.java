/*
 * Performs one to-do action (assume, return, complete or reject) on a message off the UI thread by
 * sending the JSON-serialised reason as a PUT to the URL for that action. The result goes to the
 * listener once the task finishes. doInBackground stores any failure in a field, and onPostExecute
 * reads that field to choose between onResponse and onError.
 */
package ch.root.perigonmobile.perigoninfodata;

import android.os.AsyncTask;

import ch.root.perigonmobile.communication.HttpTransceiver;
import ch.root.perigonmobile.communication.ToDoActionResult;
import ch.root.perigonmobile.communication.UrlManager;
import ch.root.perigonmobile.data.entity.Reason;
import ch.root.perigonmobile.data.serialisation.JsonHelper;
import ch.root.perigonmobile.tools.AsyncResultListener;

import java.util.UUID;

class ToDoActionTask extends AsyncTask<Void, Void, ToDoActionResult>
{
	enum ToDoAction
	{
		Assume,
		Return,
		Complete,
		Reject
	}
	private UUID messageId;
	private ToDoAction _toDoAction;
	private AsyncResultListener<ToDoActionResult> listener;
	private Reason reason;

	/**
	 * Set on the background thread and read in onPostExecute; when non-null, the listener's error
	 * path is taken and the null result is ignored.
	 */
	private Exception exception;

	ToDoActionTask(UUID messageId, ToDoAction toDoAction, Reason reason, AsyncResultListener<ToDoActionResult> listener)
	{
		this.messageId = messageId;
		_toDoAction = toDoAction;
		this.listener = listener;
		this.reason = reason;
	}

	@Override
	protected ToDoActionResult doInBackground(Void... params)
	{
		if (params != null)
		{
			try
			{
				String url = "";
				// Each action maps to its own URL built from the message id; the body sent is the
				// same for every action.
				switch (_toDoAction)
				{
					case Assume:
						url = UrlManager.getAssumeToDoUrl(messageId);
						break;
					case Return:
						url = UrlManager.getReturnToDoUrl(messageId);
						break;
					case Complete:
						url = UrlManager.getCompleteToDoUrl(messageId);
						break;
					case Reject:
						url = UrlManager.getRejectToDoUrl(messageId);
						break;
					default:
						break;
				}

				return HttpTransceiver.getInstance().put(ToDoActionResult.class,
						url,
						JsonHelper.getGsonInstance().toJson(reason, Reason.class));
			}
			catch (Exception e)
			{
				exception = e;
			}
		}
		// Reached when params is null or after a caught exception; onPostExecute tells these apart
		// only through the exception field.
		return null;
	}

	@Override
	protected void onPostExecute(ToDoActionResult response)
	{
		if (exception == null)
		{
			listener.onResponse(response);
		}
		else
		{
			listener.onError(exception);
		}
		super.onPostExecute(response);
	}
}
