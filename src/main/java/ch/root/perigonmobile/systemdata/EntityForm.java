/*
 * Moves values by reflection between an entity's declared fields and the form widgets inside a
 * View, matching each field to a widget by a tag derived from the field name. applyValues pushes
 * every matching field value into its widget through FormFactory. copyValuesToDto reads widgets
 * back, but only into fields whose tags appear in the caller's list. Both methods make private
 * fields accessible for the duration and restore the flag in a finally block. Only fields declared
 * on the entity's own runtime class are visited, not inherited ones.
 */
package ch.root.perigonmobile.systemdata;

import android.view.View;

import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditEnumeration;
import ch.root.perigonmobile.widget.form.EditInteger;
import ch.root.perigonmobile.widget.form.EditNumber;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.FormFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EntityForm<T> {

    private View _view;

    public EntityForm(View view) {
        _view = view;
    }

    /**
     * Applies the values of the specified entity object to the field's with the
     * corresponding tags.
     *
     * @param entity
     *            The specified entity object.
     */
    public void applyValues(T entity) {
        for (Field field : entity.getClass().getDeclaredFields()) {
        	String elementTag = getElementNameForFieldName(field.getName());
        	View view = getView().findViewWithTag(elementTag);
        	if(view != null) {
        		// The original accessibility is remembered so that the finally block turns it off
        		// again only if it was off before.
        		boolean isFieldAccessible = field.isAccessible();
        		try {
        			if (!isFieldAccessible) {
        				field.setAccessible(true);
        			}
                    Object value = null;
                    try {
                        // If the read fails, the error is only logged and null is still passed to
                        // trySetValue.
                        value = field.get(entity);
                    } catch (IllegalAccessException e) {
    					LogT.d("Form", e.getMessage());
                    } catch (IllegalArgumentException e) {
    					LogT.d("Form", e.getMessage());
                    }
                    FormFactory.trySetValue(value, view);
        		} finally {
    				if (!isFieldAccessible) {
    					field.setAccessible(false);
    				}
        		}
        	}
        }
	}

    /**
     * A leading underscore is dropped and the next letter upper-cased, so "_firstName" maps to the
     * tag "FirstName"; names without an underscore are used as they are.
     */
    private static String getElementNameForFieldName(String fieldName) {
		return fieldName.startsWith("_")
			? Character.toUpperCase(fieldName.charAt(1)) + fieldName.substring(2)
			: fieldName;
    }

    /**
     * Copies values from the field's with the tags contained in the
     * 'overWritableFields' to the field's of the specified entity object.
     *
     * @param entity
     *            The specified entity object.
     * @param overWritableFields
     *            Array of tag names.
     */
    public void copyValuesToDto(T entity, String[] overWritableFields) {
        // A null list is treated as empty, so no field is written.
        List<String> writableFieldList = overWritableFields == null
        		? new ArrayList<String>()
        		: Arrays.asList(overWritableFields);

    	for (Field field : entity.getClass().getDeclaredFields()) {
            String elementTag = getElementNameForFieldName(field.getName());
    		if(writableFieldList.contains(elementTag)) {
    			View view = getView().findViewWithTag(elementTag);
    			if(view != null) {
    				boolean isFieldAccessible = field.isAccessible();
    				try {
    					if (!isFieldAccessible) {
    						field.setAccessible(true);
    					}

						Object value = null;
						// The getter is chosen by widget type. A widget of none of these types
						// leaves value null, which is then written into the field.
						if (view instanceof EditBoolean)
							value = ((EditBoolean) view).getValue();
						else if (view instanceof EditDate)
							value = ((EditDate) view).getDate();
						else if (view instanceof EditNumber)
							value = ((EditNumber) view).getDoubleValue();
						else if (view instanceof EditInteger)
							value = ((EditInteger) view).getIntegerValue();
						else if (view instanceof EditEnumeration)
							value = ((EditEnumeration) view).getValueOfSelectedItem();
						else if (view instanceof EditText)
							value = ((EditText) view).getValue();

						try {
							// Writing null into a primitive field throws IllegalArgumentException;
							// like access errors, it is only logged, and the field keeps its old
							// value.
							field.set(entity, value);
						} catch (IllegalAccessException e) {
							LogT.d("Form", e.getMessage());
						} catch (IllegalArgumentException e) {
							LogT.d("Form", e.getMessage());
						}

    				} finally {
						if (!isFieldAccessible) {
							field.setAccessible(false);
						}
					}
    			}
    		}
    	}
    }

    public View getView() {
    	return _view;
    }
}
