package ch.root.perigonmobile.tools;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Provides a listener for search EditText views
 *
 * @see TextView#setOnEditorActionListener(TextView.OnEditorActionListener)
 */
public abstract class SearchOnEditorActionListener implements TextView.OnEditorActionListener
{
	/**
	 * Executes a search on the search text which was set
	 *
	 * @param searchText The search text to search for
	 */
	public abstract void executeSearch(String searchText);

	/**
	 * Called when an action is being performed.
	 *
	 * @param view        The view that was clicked.
	 * @param actionId    Identifier of the action.  This will be either the
	 *                    identifier you supplied, or {@link EditorInfo#IME_NULL
	 *                    EditorInfo.IME_NULL} if being called due to the enter key
	 *                    being pressed.
	 * @param keyEvent If triggered by an enter key, this is the event;
	 *                    otherwise, this is null.
	 * @return Return true if you have consumed the action, else false.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
	{
		// Handle the search action or the hardware keyboard enter key; for the enter key the search is triggered on key up
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			// For the enter key, keyEvent is non-null here. The search runs only on key up, so one
			// press searches once.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent.getAction() == KeyEvent.ACTION_UP)
			{
				// Hide keyboard
				InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// getSystemService may return null; then the keyboard is left as it is.
				if (inputMethodManager != null)
					inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

				// Trigger search
				executeSearch(view.getText().toString().trim());
			}

			return true; // consume both key down and key up
		}

		// Other editor actions are not consumed, so the default handling continues.
		return false;
	}
}
