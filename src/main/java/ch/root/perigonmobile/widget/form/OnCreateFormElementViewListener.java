/*
 * Callback that supplies the view for a form definition element, given the current view, a context
 * and a layout id.
 */
package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.view.View;

import ch.root.perigonmobile.data.entity.FormDefinitionElement;

public interface OnCreateFormElementViewListener {

    View onCreateFormElementView(View currentView, FormDefinitionElement formDefinitionElement, Context context, int layoutId);
}
