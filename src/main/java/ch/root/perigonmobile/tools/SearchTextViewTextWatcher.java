/*
 * Turns each edit of a search field into either a search or a reset of the result list; subclasses
 * supply the search, the result-present check and the reset, and only afterTextChanged does any
 * work.
 */
package ch.root.perigonmobile.tools;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SearchTextViewTextWatcher implements TextWatcher {

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        // Example: "ab " trims to "ab"; if no result is present for "ab" the list is reset,
        // otherwise search("ab") runs, and three or more characters always search.
        String trimmedString = s.toString().trim();

        // If the input is shorter than 3 characters and no result is present for it, reset the result list
        if (trimmedString.length() < 3 && !getIsSearchResultPresent(trimmedString)) {
            resetResultList();
            return;
        }

        search(trimmedString);
    }

    public abstract void search(String searchString);

    public abstract boolean getIsSearchResultPresent(String searchString);

    public abstract void resetResultList();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
