/*
 * Callback for committing a numeric input, given its source EditText and NumericInput item.
 */
package ch.root.perigonmobile.ui.clickhandler;

import android.widget.EditText;

import ch.root.perigonmobile.vo.ui.NumericInput;

public interface NumericCommitTextHandler {

    /**
     * Callback for a numeric commit.
     */
    void onCommit(EditText source, NumericInput numericInput);
}
