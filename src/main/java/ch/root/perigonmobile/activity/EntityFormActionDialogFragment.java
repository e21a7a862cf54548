/*
 * Dialog fragment that shows an entity form inside a scroll view. The form is built from the
 * definition named by getForm, for the class returned by getEntityClass. Subclasses add their own
 * views in createCustomViews, which runs before the form is built, and can replace element views
 * through onCreateFormElementView. When no definition is found only an error label is shown and
 * the entity form stays null, so copyValuesToEntity and setValues then do nothing.
 */
package ch.root.perigonmobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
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
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.OnCreateFormElementViewListener;

public abstract class EntityFormActionDialogFragment<T> extends ActionDialogFragment implements OnCreateFormElementViewListener {
    private EntityForm<T> _entityForm;
    private FormDefinition _formDefinition;

    protected abstract boolean applyDefaults();

    protected abstract Class<T> getEntityClass();

    protected abstract String getForm();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createCustomViews();

        Context context = getContext();
        ScrollView scrollView = new ScrollView(context);

        // The definition is kept in a field because trySetFormDefDefault reads it later. It is
        // only set once the content view has been created.
        _formDefinition = FormDefinitionData.getInstance().getFormDefinition(getForm());

        if(_formDefinition == null) {
            int padding = ViewFactory.getMediumSpace();
            TextView label = new TextView(context);
            label.setPadding(padding, padding, padding, padding);
            label.setText(R.string.ErrorLoadingFormDefinition);

            scrollView.addView(label);
        } else {
            // The subclass's applyDefaults result is passed to the factory, along with this
            // fragment as the element view listener and the fragment manager.
            _entityForm = FormFactory.createEntityForm(context, getEntityClass(), _formDefinition, this, applyDefaults(), getFragmentManager(), false, true);
            View formView = _entityForm.getView();
            scrollView.addView(formView);
        }

        return scrollView;
    }

    /**
     * Create your custom views. Called before the form is created.
     */
    protected void createCustomViews() {
    }

    @Override
    public View onCreateFormElementView(View view, FormDefinitionElement fde, Context context, int tabIndex) {
        return view;
    }

    protected void setInputFilter(View layoutView, String tag, InputFilter filter) {
        View inputView = layoutView.findViewWithTag(tag);
        // Only form EditText widgets take the filter. A missing tag or any other view type leaves
        // everything unchanged.
        if (inputView instanceof EditText) {
            ((EditText)inputView).setFilter(filter);
        }
    }

    protected boolean trySetFormDefDefault(EditBase view) {
        return FormFactory.trySetDefaultValue(view, _formDefinition);
    }

    public void copyValuesToEntity(T targetEntity, String... excludesFieldNames) {
        if(_entityForm != null) {
            _entityForm.copyValuesToDto(targetEntity, excludesFieldNames);
        }
    }

    public void setValues(T entity) {
        if(_entityForm != null) {
            _entityForm.applyValues(entity);
        }
    }

    /**
     * Delegates to EntityFormFragment, so element names match without regard to case.
     */
    protected static boolean isElement(String elementName, FormDefinitionElement fde) {
        return EntityFormFragment.isElement(elementName, fde);
    }
}
