/*
 * Binds the attribute input views of one form definition to verified attribute values in both
 * directions. applyValues pushes stored values into the views found by their Attribute tag and
 * remembers that list. getValues builds fresh values from each view through
 * createVerifiedAttributeValues, then copies verified value ids from the remembered list onto
 * matching new values so that saving again keeps the same ids. Both directions depend on each
 * input view carrying its Attribute as its tag, and on FormDefinitionData mapping an attribute
 * value id back to its attribute.
 */
package ch.root.perigonmobile.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.care.assessment.AttributeFormView;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.widget.form.EditBase;
import ch.root.perigonmobile.widget.form.EditBoolean;
import ch.root.perigonmobile.widget.form.EditDate;
import ch.root.perigonmobile.widget.form.EditImageGallery;
import ch.root.perigonmobile.widget.form.EditInteger;
import ch.root.perigonmobile.widget.form.EditNumber;
import ch.root.perigonmobile.widget.form.EditText;
import ch.root.perigonmobile.widget.form.EditUUIDEnumeration;
import ch.root.perigonmobile.widget.form.FormFactory;
import ch.root.perigonmobile.widget.form.ImageAdapterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AttributeForm extends AttributeFormView {
	private UUID _formDefinitionId;
	private Collection<Attribute> _attributes;
	private List<VerifiedAttributeValue> _verifiedAttributeValues;

	public AttributeForm(final View view, final UUID formDefinitionId, @Nullable final Collection<Attribute> attributes, @NonNull final HashMap<UUID, ImageGallery> imageGalleries) {
		super(view, imageGalleries);
		_attributes = attributes;
		_formDefinitionId = formDefinitionId;
	}

	/**
	 * Returns null if either argument is null, and an empty list if the attribute has no attribute
	 * values. Otherwise it starts from the first attribute value's id and refines it by editor
	 * type. A Date attribute becomes ISO date text and a DateTime attribute becomes formatted
	 * date-time text. An enumeration swaps in the selected item's id, and numbers and integers
	 * become a double. Text is taken as entered, and an unchecked boolean clears the id. Each
	 * gallery image yields its own value with group index 0.
	 */
	public static List<VerifiedAttributeValue> createVerifiedAttributeValues(final Attribute attribute, final EditBase editBase, final int groupIndex) {

		if (attribute == null || editBase == null)
			return null;

		final List<VerifiedAttributeValue> verifiedAttributeValues = new ArrayList<>();
		final Date recordingDate = DateHelper.getNow();
		UUID atributeValueId = attribute.getAttributeValues().size() > 0 ? attribute.getAttributeValues().get(0).getAttributeValueId() : null;

		// One random id per call; getValues may later overwrite it with a stored id.
		UUID verifiedAttributeValueId = UUID.randomUUID();
		Double doubleValue = null;
		String textValue = null;

		if (atributeValueId != null) {
			if (editBase instanceof EditDate) {
				Date selectedDate = ((EditDate) editBase).getDate();
				if (attribute.getDataType() == Attribute.AttributeDataType.Date) {
					textValue = selectedDate != null ? DateHelper.getISODateFormatString(selectedDate) : null;
				} else if (attribute.getDataType() == Attribute.AttributeDataType.DateTime && selectedDate != null) {
						textValue = DateHelper.getFormDefElementDefaultFormatDateTimeString(selectedDate);
				}
			} else if (editBase instanceof EditUUIDEnumeration) {
				atributeValueId = ((EditUUIDEnumeration) editBase).getValueOfSelectedItem();
			} else if (editBase instanceof EditNumber) {
				doubleValue = ((EditNumber) editBase).getDoubleValue();
			} else if (editBase instanceof EditInteger) {
				Integer value = ((EditInteger) editBase).getIntegerValue();
				doubleValue = value != null ? value.doubleValue() : null;
			} else if (editBase instanceof EditText) {
				textValue =  ((EditText) editBase).getValue();
			} else if (editBase instanceof EditBoolean) {
				if (!((EditBoolean) editBase).getValue()) {
					atributeValueId = null;
				}
			} else if (editBase instanceof EditImageGallery) {
				for (ImageAdapterItem imageGalleryItem : ((EditImageGallery) editBase).getImageGallery().getItems()) {
					VerifiedAttributeValue verifiedAttributeValue = new VerifiedAttributeValue(
						imageGalleryItem.getIdentifier(),
						atributeValueId,
						imageGalleryItem.getDescription(),
						null,
						recordingDate,
						0);
					verifiedAttributeValues.add(verifiedAttributeValue);
				}
			}

			// A single value is added only when an id remains and there is non-empty text or a
			// number, or the attribute is an enumeration or boolean. For example, an empty
			// EditText on a text attribute yields nothing, while a checked boolean yields a value
			// with neither text nor number.
			if (atributeValueId != null && (!StringT.isNullOrEmpty(textValue) || doubleValue != null || attribute.getDataType() == Attribute.AttributeDataType.Enumeration || attribute.getDataType() == Attribute.AttributeDataType.Boolean)) {
				VerifiedAttributeValue verifiedAttributeValue = new VerifiedAttributeValue(
					verifiedAttributeValueId,
					atributeValueId,
					textValue,
					doubleValue,
					recordingDate,
					groupIndex);
				verifiedAttributeValues.add(verifiedAttributeValue);
			}
		}
		return verifiedAttributeValues;
	}

	/**
	 * Only the first value per attribute is applied, because later values of an attribute already
	 * handled are skipped. Galleries are the exception: they load all items for the attribute id
	 * from imageAdapterItems.
	 */
	public void applyValues(List<VerifiedAttributeValue> verifiedAttributeValues, @NonNull final HashMap<UUID, List<ImageAdapterItem>> imageAdapterItems) {
		// Keep the verifiedAttributeValues so getValues can reuse their ids
		_verifiedAttributeValues = verifiedAttributeValues;

		View formInputView;
		View view = getView();

		// Apply the verifiedAttributeValues to the view
		List<Attribute> appliedAttributes = new ArrayList<>();
		for (VerifiedAttributeValue value : verifiedAttributeValues) {
			Attribute viewAttribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(value.getAttributeValueId());

			// check if the attribute has been applied already. If so continue with the next value
			if (appliedAttributes.contains(viewAttribute))
				continue;

			appliedAttributes.add(viewAttribute);
			// Views are looked up by their Attribute tag; a value whose attribute has no tagged
			// view is skipped by the null check below.
			formInputView = view.findViewWithTag(viewAttribute);

			if (formInputView != null && formInputView.getTag() instanceof Attribute) {
				if (formInputView instanceof EditInteger || formInputView instanceof EditNumber) {
					FormFactory.trySetValue(value.getValue(), formInputView);
				} else if (formInputView instanceof EditUUIDEnumeration) {
					FormFactory.trySetValue(value.getAttributeValueId(), formInputView);
				} else if (formInputView instanceof EditText || formInputView instanceof EditDate) {
					FormFactory.trySetValue(value.getTextValue(), formInputView);
				} else if (formInputView instanceof EditBoolean) {
					// Any stored value for a boolean attribute means it is checked, since an
					// unchecked boolean produces no value.
					FormFactory.trySetValue(true, formInputView);
				} else if (formInputView instanceof EditImageGallery) {
					List<ImageAdapterItem> items = imageAdapterItems.get(viewAttribute.getAttributeId());
					FormFactory.trySetValue(items == null ? null : items.toArray(), formInputView);
				}
			}
		}
	}

	/**
	 * Returns the input views of the known attributes in attribute order, leaving out attributes
	 * without a view; the list is empty when the attributes or the view are null.
	 */
	public List<View> getElementViews() {
		List<View> elements = new ArrayList<>();
		if (_attributes != null && _view != null) {
			for (Attribute attribute : _attributes) {
				if (attribute != null) {
					View v = _view.findViewWithTag(attribute);
					if (v != null)
						elements.add(v);
				}
			}
		}
		return elements;
	}

	public UUID getFormDefinitionId() {
		return _formDefinitionId;
	}

	public List<VerifiedAttributeValue> getValues() {
		List<VerifiedAttributeValue> verifiedAttributeValues = new ArrayList<>();
		View v = getView();
		Object tag;

		// A null attribute collection is treated as empty, so the result is then an empty list.
		for (Attribute attribute : _attributes != null ? _attributes : new ArrayList<Attribute>()) {
			View inputView = v.findViewWithTag(attribute);
			if (inputView instanceof EditBase && (tag = inputView.getTag()) instanceof Attribute) {
				verifiedAttributeValues.addAll(createVerifiedAttributeValues((Attribute) tag, (EditBase) inputView, 0));

				// Reuse the VerifiedAttributeValueIds of the previously known values of this attribute
				// instead of keeping the newly created ones.
				if (!(inputView instanceof EditImageGallery) && _verifiedAttributeValues != null) {
					// For example, a stored value of this attribute with attribute value id A and
					// verified id V makes each new value with id A take V in place of its random
					// id; gallery values keep their per-image ids.
					for (VerifiedAttributeValue attributeValue : _verifiedAttributeValues) {
						Attribute verifiedValueAttribute = FormDefinitionData.getInstance().getAttributeOfAttributeValue(attributeValue.getAttributeValueId());
						if (verifiedValueAttribute != null && attribute.getAttributeId().equals(verifiedValueAttribute.getAttributeId())) {
							for (VerifiedAttributeValue vAttributeValue : verifiedAttributeValues) {
								if (vAttributeValue.getAttributeValueId().equals(attributeValue.getAttributeValueId())) {
									vAttributeValue.setVerifiedAttributeValueId(attributeValue.getVerifiedAttributeValueId());
								}
							}
						}
					}
				}
			}
		}

		// Remembering the result means a second call reuses the ids from the first call, not new
		// random ones.
		_verifiedAttributeValues = verifiedAttributeValues;
		return verifiedAttributeValues;
	}
}
