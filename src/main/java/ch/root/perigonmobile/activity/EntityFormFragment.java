/*
 * Base dialog fragment whose content is an entity form, built from the definition named by getForm
 * and wrapped in a scroll view. createCustomViews runs first. createForm then either builds the
 * form for the entity class or returns an error label when no definition exists. The built form is
 * kept so that setValues can fill it from an entity later.
 */
package ch.root.perigonmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.systemdata.EntityForm;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.widget.ViewFactory;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

public abstract class EntityFormFragment<T> extends BaseDialogFragment implements OnCreateFormElementViewListener {
    private EntityForm<T> _entityForm;

    protected abstract Class<T> getEntityClass();

    protected abstract String getForm();

    protected View createForm() {
        FormDefinitionData formDefinitionData = FormDefinitionData.getInstance();
        FormDefinition formDefinition = formDefinitionData.getFormDefinition(getForm());

        if(formDefinition == null) {
            int padding = ViewFactory.getMediumSpace();
            TextView label = new TextView(getContext());
            label.setPadding(padding, padding, padding, padding);
            label.setText(R.string.ErrorLoadingFormDefinition);
            return label;
        } else {
            // Passes false and a null fragment manager where the action dialog variant passes
            // applyDefaults() and its fragment manager.
            _entityForm = FormFactory.createEntityForm(getContext(), getEntityClass(), formDefinition, this, false, null, true, true);
            View view = _entityForm.getView();
            return view;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createCustomViews();

        // The ScrollView has no parent, so BaseDialogFragment.onCreateView adds it to its content
        // frame.
        ScrollView view = new ScrollView(getContext());
        view.addView(createForm());

        return view;
    }

    /**
     * Create your custom views. Called before createForm.
     */
    protected void createCustomViews() {
    }

    @Override
    public View onCreateFormElementView(View view, FormDefinitionElement fde, Context context, int tabIndex) {
        return view;
    }

    public void setValues(T entity) {
        // A null entity, or a form that was never built, is ignored.
        if(_entityForm != null && entity != null) {
            _entityForm.applyValues(entity);
        }
    }

    protected static boolean isElement(String elementName, FormDefinitionElement fde) {
        // The match ignores case, so "Remarks" matches an element named "REMARKS". A null
        // elementName throws NullPointerException.
        return elementName.equalsIgnoreCase(fde.getElementName());
    }
}
