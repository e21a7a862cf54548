package ch.root.perigonmobile.widget.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.care.assessment.AssessmentData;
import ch.root.perigonmobile.care.assessment.AttributeFormView;
import ch.root.perigonmobile.data.entity.Attribute;
import ch.root.perigonmobile.data.entity.AttributeValue;
import ch.root.perigonmobile.data.entity.FormDefinition;
import ch.root.perigonmobile.data.entity.FormDefinitionElement;
import ch.root.perigonmobile.data.entity.FormDefinitionGroup;
import ch.root.perigonmobile.data.entity.VerifiedAttributeValue;
import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.systemdata.EntityForm;
import ch.root.perigonmobile.systemdata.FormDefinitionData;
import ch.root.perigonmobile.tools.DateHelper;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.tools.EnumUtils;
import ch.root.perigonmobile.tools.ListT;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.inputfilter.TextLengthInputFilter;
import ch.root.perigonmobile.tools.log.LogT;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.widget.AttributeForm;
import ch.root.perigonmobile.widget.ImageGallery;
import ch.root.perigonmobile.widget.OnItemListener;
import ch.root.perigonmobile.widget.ViewFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Generates Android widgets from FormDefinitions.
 */
public final class FormFactory {

  public static final String FORM_LOG_TAG = "Form";

  /**
   * The class holds static factory methods only and is never instantiated.
   */
  private FormFactory() {
  }

  /**
   * Listener to get notified when the help view of a form group is clicked
   */
  public interface OnHelpViewClickedListener {
    void onHelpViewClicked(final Context context, final String groupName);
  }

  // region Create form elements

  /**
   * Creates a view for a FormDefinitionElement mapped to an entity
   *
   * @param dataClass                Class, related to the formDefinition
   * @param formDefinitionElement    FormDefinitionElement, defining the element and how it looks and behaves
   * @param context                  Context used to create Android views
   * @param fragmentManager          FragmentManager, used to show dialogs
   * @param readonly                 Indicates if the view is readonly
   * @param showHelperText           True if helper text should be displayed
   * @return The created view or null if the element defines no valid view/entity field
   */
  private static View createEntityFormElementView(final Class<?> dataClass, final FormDefinitionElement formDefinitionElement, final Context context, final FragmentManager fragmentManager, final boolean readonly, final boolean showHelperText) {
    final View view;
    // An unmatched element name returns null, and the lookup logs a warning.
    Field field = getField(dataClass, formDefinitionElement);
    if (field == null) {
      return null;
    }
    final Class<?> fieldType = field.getType();
    if (fieldType == Boolean.class || fieldType == boolean.class) {
      view = createBooleanRow(formDefinitionElement, context, readonly);
    } else if (fieldType == Date.class) {
      view = createDateRow(formDefinitionElement, context, fragmentManager, readonly, false, showHelperText, true);
    } else if (fieldType == Double.class || fieldType == double.class) {
      // Double fields get 3 decimal places and a range of 0 to 10000. Integer fields below get 0
      // decimal places, which yields an EditInteger.
      view = createNumberRow(formDefinitionElement, context, 3, 0D, 10000D, readonly, showHelperText, true);
    } else if (fieldType == Integer.class || fieldType == int.class) {
      view = createNumberRow(formDefinitionElement, context, 0, 0D, 10000D, readonly, showHelperText, true);
    } else if (fieldType == String.class) {
      // A height above 1 makes the text row multiline. Length is limited to 0 to 1000.
      view = createTextRow(formDefinitionElement, context, formDefinitionElement.getHeight() > 1, 0, 1000, readonly, fragmentManager, showHelperText, true);
    } else if (fieldType.isEnum()) {
      view = createEnumerationRow(formDefinitionElement, context, readonly, showHelperText, true, fieldType);
    } else {
      // Other field types produce no view here, but the listener in createEntityForm may still
      // supply one.
      view = null;
    }
    return view;
  }

  /**
   * Returns the field of the given class matching the given FormDefinitionElement
   *
   * @param clazz             Class instance specifying the class from which the field should be returned
   * @param formDefinitionElement FormDefinitionElement specifying the field
   * @return Field of the class or null if no field was found
   */
  private static Field getField(final Class<?> clazz, final FormDefinitionElement formDefinitionElement) {
    final String[] fieldNames = getSupportedFieldNamesForElementName(formDefinitionElement.getElementName());
    Field field = null;

    // Only the first match is kept, so the exact name wins over the underscore form.
    for (String fieldName : fieldNames) {
      if (field == null) {
        field = getField(clazz, fieldName);
      }
    }
    if (field == null) {
      LogT.w(FORM_LOG_TAG, String.format("Could not find field for element name '%s' on class %s. Searched with the following names: %s", formDefinitionElement.getElementName(), clazz.getName(), StringT.join(", ", (Object[]) fieldNames)));
    }
    return field;
  }

  /**
   * Returns the field of the class with the specified name
   *
   * @param clazz     Class instance specifying the class from which the field should be returned
   * @param fieldName String specifying the name of the field
   * @return Field of the class or null if no field was found
   */
  private static Field getField(final Class<?> clazz, final String fieldName) {
    Field field = null;
    try {
      // getDeclaredField searches only this class, so fields inherited from a superclass are never
      // found.
      field = clazz.getDeclaredField(fieldName);
    } catch (NoSuchFieldException ignored) {
    }

    return field;
  }

  /**
   * Returns all supported field name for the specified element name
   *
   * @param elementName String specifying the name of the element
   * @return Array of string containing all supported field names
   */
  private static String[] getSupportedFieldNamesForElementName(final String elementName) {
    // Example: "BirthDate" yields {"BirthDate", "_birthDate"}. elementName must be non-empty,
    // because charAt(0) throws on an empty string.
    return new String[]{
        elementName,
        "_" + Character.toLowerCase(elementName.charAt(0)) + elementName.substring(1)
    };
  }

  // endregion

  // region Create Views

  /**
   * Creates a view for the given form definition element and enumeration type.
   *
   * @param context               Context used to create Android views
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param readonly              Indicates if the form element is readonly
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShownAsLabel       Indicates if the element name should be shown as floating label
   * @param enumType              Class of enum, used to populate view.
   * @return Enumeration view
   */
  public static EditEnumeration createEnumerationRow(FormDefinitionElement formDefinitionElement, Context context, boolean readonly, boolean showHelperText, boolean useShownAsLabel, Class<?> enumType, Enum<?>[] enumArray) {
    final EditEnumeration view = new EditEnumeration(context);

    if (useShownAsLabel) {
      view.setHint(formDefinitionElement.getName());
    } else {
      view.setHintDisabled();
      view.setLabel(formDefinitionElement.getName());
    }
    if (showHelperText) {
      view.setHelperText(formDefinitionElement.getHelpText());
    }

    setEditBaseAttributes(view, formDefinitionElement, readonly);

    view.setItems(createEnumerationItems(context, enumType, enumArray));

    // The first item is selected after the items are set.
    view.setSelection(0);

    return view;
  }

  /**
   * Creates a view for the given form definition element and enumeration type.
   *
   * @param context               Context used to create Android views
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param readonly              Indicates if the form element is readonly
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShownAsLabel       Indicates if the element name should be shown as floating label
   * @param enumType              Class of enum, used to populate view.
   * @return Enumeration view
   */
  private static EditEnumeration createEnumerationRow(FormDefinitionElement formDefinitionElement, Context context, boolean readonly, boolean showHelperText, boolean useShownAsLabel, Class<?> enumType) {
    return createEnumerationRow(formDefinitionElement, context, readonly, showHelperText, useShownAsLabel, enumType, null);
  }

  /**
   * Creates the enumeration items for the given enum type, respecting the {@link EnumUtils.SortableEnum} and {@link EnumUtils.EnumUiDefinition} interfaces.
   *
   * @param context    Context used to create Android views
   * @param enumType   Class of the enum, used to populate the items
   * @param enumValues Array of enum values, if known. Can be null
   * @return List of enumeration items
   */
  public static List<EditEnumeration.EnumerationItem> createEnumerationItems(final Context context, final Class<?> enumType, final Enum<?>[] enumValues) {
    List<EditEnumeration.EnumerationItem> items;

    // An explicit enumValues array limits and orders the items. Otherwise all constants are used.
    // getEnumConstants returns null for a non-enum class, which gives an empty list.
    Object[] allEnumValues = enumValues != null ? enumValues : enumType.getEnumConstants();

    if (allEnumValues == null) {
      items = Collections.emptyList();
    } else if (EnumUtils.EnumUiDefinition.class.isAssignableFrom(enumType)) {
      final List<EnumUtils.EnumUiDefinition> uiDefinitions = Aggregate.of(Arrays.asList(allEnumValues))
          .map(e -> (EnumUtils.EnumUiDefinition) e)
          .toList();
      // Items are sorted by order value before hidden ones are filtered out, so visible items keep
      // their relative order.
      uiDefinitions.sort(Comparator.comparing(EnumUtils.EnumUiDefinition::getOrderValue));
      items = Aggregate.of(uiDefinitions)
          .where(EnumUtils.EnumUiDefinition::showInUi)
          .map(p -> new EditEnumeration.EnumerationItem(p, context.getString(p.getDisplayTextResId()))).toList();
    } else {
      if (EnumUtils.SortableEnum.class.isAssignableFrom(enumType)) {
        // Sort on item.getSortPosition()
        Arrays.sort(allEnumValues, Comparator.comparing(e -> (EnumUtils.SortableEnum) e, Comparator.comparing(EnumUtils.SortableEnum::getSortPosition)));
      }
      items = new ArrayList<>();
      for (final Object value : allEnumValues) {
        // Enums without a UI definition are labelled with toString.
        items.add(new EditEnumeration.EnumerationItem(value, value.toString()));
      }
    }
    return items;
  }

  /**
   * Creates a view for the given form definition group.
   *
   * @param context    Context used to create Android views
   * @param definition FormDefinitionGroup, defining the group the create the view from
   * @return Group view
   */
  private static View createGroupView(final Context context, final FormDefinitionGroup definition, final OnHelpViewClickedListener onHelpViewClickedListener) {
    final View view = LayoutInflater.from(context).inflate(R.layout.form_factory_group, null);
    // set group title
    final TextView groupTitle = view.findViewById(R.id.groupTitle);
    groupTitle.setText(definition.getName());

    // show/hide help icon
    final ImageView helpView = view.findViewById(R.id.helpView);
    if (onHelpViewClickedListener != null) {
      helpView.setVisibility(View.VISIBLE);
      // The context is taken from the clicked view at click time.
      helpView.setOnClickListener(o -> {
        onHelpViewClickedListener.onHelpViewClicked(o.getContext(), definition.getName());
      });
    } else {
      helpView.setVisibility(View.GONE);
    }

    return view;
  }

  /**
   * Creates a simple custom vertical LinearLayout
   *
   * @param context    Context used to create Android views
   * @param setPadding Indicates if padding should be set on the LinearLayout
   * @return Simple custom vertical LinearLayout
   */
  public static LinearLayout createLinearLayout(final Context context, boolean setPadding) {
    final LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);

    if (setPadding) {
      final int mediumSpace = ViewFactory.getMediumSpace();
      // Vertical padding is half the horizontal padding. Example: a medium space of 16 gives
      // padding 16, 8, 16, 8.
      linearLayout.setPadding(mediumSpace, mediumSpace / 2, mediumSpace, mediumSpace / 2);
    }

    // AbsListView params let this layout serve as an item of an AbsListView. Width fills the
    // parent and height wraps the content.
    final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT,
        AbsListView.LayoutParams.WRAP_CONTENT);
    linearLayout.setLayoutParams(layoutParams);
    return linearLayout;
  }

  /**
   * Creates a number row
   *
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param context               Context used to create Android views
   * @param decimalPlaces         Decimal places of the row
   * @param minValue              Minimum value of the row
   * @param maxValue              Maximum value of the row
   * @param readonly              Indicates if the form element is readonly
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   * @return EditBase, one of EditNumber or EditInteger
   */
  private static EditBase createNumberRow(final FormDefinitionElement formDefinitionElement, final Context context, final int decimalPlaces, final Double minValue, final Double maxValue, final boolean readonly, final boolean showHelperText, final boolean useShowAsLabel) {
    final EditText view;
    // Fewer than one decimal place gives an EditInteger. Its limits are truncated by intValue, for
    // example 10000.0 to 10000.
    if (decimalPlaces < 1) {
      EditInteger editInteger = new EditInteger(context, null);
      view = editInteger;
      if (minValue != null) {
        editInteger.setMinValue(minValue.intValue());
      }
      if (maxValue != null) {
        editInteger.setMaxValue(maxValue.intValue());
      }
    } else {
      EditNumber editNumber = new EditNumber(context, null);
      view = editNumber;
      if (minValue != null) {
        editNumber.setMinValue(minValue);
      }
      if (maxValue != null) {
        editNumber.setMaxValue(maxValue);
      }
      editNumber.setDecimalPlaces(decimalPlaces);
    }
    if (showHelperText) {
      view.setHelperText(formDefinitionElement.getHelpText());
    }

    setEditBaseAttributes(view, formDefinitionElement, readonly);
    if (useShowAsLabel) {
      view.setHint(formDefinitionElement.getName());
    } else {
      view.setHintDisabled();
      view.setLabel(formDefinitionElement.getName());
    }

    return view;
  }

  /**
   * Creates a view for the given attribute and form definition element
   *
   * @param context             Context used to create Android views
   * @param attribute           Attribute to create view from
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param fragmentManager     FragmentManager, used to show dialogs
   * @param id                  Id of the view
   * @param onAddImageListener  Listener to get notified, when an image should be added
   * @param applyDefaults       Indicates if default values should be applied
   * @param showHelperText      Indicates if form element's help text should be shown
   * @param useShowAsLabel      Indicates if the element name should be shown as floating label
   * @return View or null if no view could be created
   */
  private static View createRowEditView(final Context context, final Attribute attribute, final FormDefinitionElement formDefinitionElement, final FragmentManager fragmentManager, final int id, final OnItemListener<UUID> onAddImageListener, final boolean applyDefaults, final boolean showHelperText, final boolean useShowAsLabel) {
    EditBase view = null;
    TextView labelView = null;

    // An attribute without any attribute value yields no view, even for Label types.
    if (attribute == null) {
      return null;
    }

    AttributeValue attributeValue = attribute.getFirstAttributeValue();
    if (attributeValue == null) {
      return null;
    }

    switch (attribute.getDataType()) {
      case Boolean:
        view = createBooleanRow(formDefinitionElement, context, false);
        break;
      case Date:
        view = createDateRow(formDefinitionElement, context, fragmentManager, false, false, showHelperText, useShowAsLabel);
        break;
      case DateTime:
        view = createDateRow(formDefinitionElement, context, fragmentManager, false, true, showHelperText, useShowAsLabel);
        break;
      case Enumeration:
        view = createEnumerationRow(context, attribute, formDefinitionElement, showHelperText, useShowAsLabel);
        break;
      case Image:
        final EditImageGallery editImageGallery = new EditImageGallery(context);
        view = editImageGallery;
        editImageGallery.setLabel(formDefinitionElement.getName());
        setEditBaseAttributes(editImageGallery, formDefinitionElement, false);
        editImageGallery.getImageGallery().setScrollEnabled(false);
        // The first attribute value's max value caps the number of images. Example: 3.0 allows 3
        // images.
        editImageGallery.getImageGallery().setMaxImageCount(attributeValue.getMaxValue().intValue());
        editImageGallery.getImageGallery().setOnAddImageListener(onAddImageListener);
        editImageGallery.getImageGallery().setIdentifier(attribute.getAttributeId());
        break;
      case Label:
        labelView = new TextView(context);
        labelView.setId(id);
        labelView.setTag(attribute);
        labelView.setPadding(0, ViewFactory.getSmallSpace(), 0, ViewFactory.getSmallSpace());
        labelView.setText(formDefinitionElement.getName());
        break;
      case Number:
        view = createNumberRow(formDefinitionElement, context, attributeValue.getDecimalPlaces(), attribute.getMinValue(), attribute.getMaxValue(), false, showHelperText, useShowAsLabel);
        break;
      default:
        // All remaining data types become text rows. The attribute's min and max values act as
        // text length limits, truncated by intValue.
        view = createTextRow(formDefinitionElement, context, attribute.getDataType() == Attribute.AttributeDataType.MultiLineText, attribute.getMinValue().intValue(), attribute.getMaxValue().intValue(), false, fragmentManager, showHelperText, useShowAsLabel);
    }

    // For Label rows view is null here, so id, tag and padding were already set on labelView.
    if (view != null) {
      view.setId(id);
      view.setRequired(formDefinitionElement.isRequired());
      view.setTag(attribute);
      final int margin = ViewFactory.getSmallSpace();
      view.setPadding(0, margin, 0, margin);
    }
    // For a Label row view is null, so trySetValue matches no branch and returns false.
    if (applyDefaults && !StringT.isNullOrWhiteSpace(formDefinitionElement.getDefaultValue())) {
      trySetValue(formDefinitionElement.getDefaultValue(), view);
    }
    return view != null ? view : labelView;
  }

  /**
   * Creates an enumeration (UUID) row for the given attribute and form definition element.
   *
   * @param context               Context used to create Android views
   * @param attribute             Attribute to create view from
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   * @return Enumeration view
   */
  private static EditUUIDEnumeration createEnumerationRow(final Context context, final Attribute attribute, final FormDefinitionElement formDefinitionElement, final boolean showHelperText, final boolean useShowAsLabel) {
    final EditUUIDEnumeration editUUIDEnumeration = new EditUUIDEnumeration(context, null);

    setEditBaseAttributes(editUUIDEnumeration, formDefinitionElement, false);
    // The empty item is added before the attribute values, so setSelection(0) below starts on the
    // empty item.
    editUUIDEnumeration.addEmptyItem();
    if (showHelperText) {
      editUUIDEnumeration.setHelperText(formDefinitionElement.getHelpText());
    }

    if (useShowAsLabel) {
      editUUIDEnumeration.setHint(formDefinitionElement.getName());
    } else {
      editUUIDEnumeration.setHintDisabled();
      editUUIDEnumeration.setLabel(formDefinitionElement.getName());
    }

    for (AttributeValue value : attribute.getAttributeValues()) {
      editUUIDEnumeration.addItem(value.getAttributeValueId(), value.getName());
    }
    editUUIDEnumeration.setSelection(0);
    return editUUIDEnumeration;
  }

  /**
   * Creates a view for the given attribute, attributeValue and values.
   *
   * @param context             Context used to create Android views
   * @param attribute           Attribute to create view from
   * @param attributeValue      AttributeValue to create view from
   * @param values              Values used to fill the created view
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param onImageClickListener Listener to get notified when an image gets clicked
   * @param createEmptyViews    Indicates, if views without values should be created or not
   * @param showHelperText      Indicates if form element's help text should be shown
   * @param useShowAsLabel      Indicates if the element name should be shown as floating label
   * @return View or null if no view could be created
   */
  private static View createRowView(final Context context, final Attribute attribute, final AttributeValue attributeValue, final ArrayList<VerifiedAttributeValue> values, final FormDefinitionElement formDefinitionElement, final OnItemListener<UUID> onImageClickListener, final boolean createEmptyViews, boolean showHelperText, boolean useShowAsLabel) {
    View view = null;

    // Show as image gallery
    if (attribute != null && attributeValue != null && attribute.getDataType() == Attribute.AttributeDataType.Image) {
      final ImageGallery gallery = new ImageGallery(context);

      gallery.setReadOnly(true);
      gallery.setScrollEnabled(false);
      gallery.setOnItemSelectedListener(item -> {
        if (onImageClickListener != null && item != null) {
          onImageClickListener.onItem(item.getIdentifier());
        }
      });

      if (values != null) {
        for (final VerifiedAttributeValue value : values) {
          // Thumbnails are looked up by verified value id. A missing thumbnail falls back to a
          // placeholder drawable.
          final Bitmap thumbnail = AssessmentData.getInstance().getThumbnail(value.getVerifiedAttributeValueId());
          if (thumbnail != null) {
            gallery.addImage(thumbnail, value.getVerifiedAttributeValueId(), value.getTextValue());
          } else {
            gallery.addImage(R.drawable.ic_image_white_48dp, value.getVerifiedAttributeValueId(), value.getTextValue());
          }
        }
      }

      return gallery;
    }

    // displayText is null when attribute or attributeValue is null, when the type is Image, or
    // when there are no values.
    String displayText = !(attribute == null || attributeValue == null) ? attribute.getDataType() == Attribute.AttributeDataType.Image ? null : values == null || values.isEmpty() ? null : FormDefinitionData.createVerifiedAttributeValueDisplayText(values) : null;
    final boolean doShowAsStaticText = attribute != null && attribute.getDataType() == Attribute.AttributeDataType.Label;
    // Label attributes are shown even without a value. Other rows without text are dropped only
    // when createEmptyViews is false.
    if (!createEmptyViews && displayText == null && !doShowAsStaticText) {
      return null;
    }
    final String label = formDefinitionElement != null ? formDefinitionElement.getName() : "";
    final String helpText = formDefinitionElement != null ? formDefinitionElement.getHelpText() : "";

    if (doShowAsStaticText) {
      // Show as static text
      TextView textView = new TextView(context);
      view = textView;
      textView.setText(label);
    } else {
      // Show as a label with text
      EditText editText = new EditText(context, null);
      view = editText;

      editText.setReadonly(true);
      editText.setText(displayText);

      if (useShowAsLabel) {
        editText.setHint(label);
      } else {
        editText.setHintDisabled();
        editText.setLabel(label);
      }
      if (showHelperText) {
        editText.setHelperText(helpText);
      }
    }

    final int verticalMargin = ViewFactory.getSmallSpace();
    view.setPadding(0, verticalMargin, 0, verticalMargin);
    return view;
  }

  /**
   * Applies default properties from a FormDefinitionElement
   *
   * @param editBase              Edit base instance to apply attributes from the form definition
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param readOnly              Indicates if row is readonly
   */
  private static void setEditBaseAttributes(final EditBase editBase, final FormDefinitionElement formDefinitionElement, final boolean readOnly) {
    // Enabled and ReadOnly are visible. Hidden keeps its space through INVISIBLE. Any other mode,
    // such as Disabled, is GONE.
    if (EnumSet.of(FormDefinitionElement.ElementMode.Enabled, FormDefinitionElement.ElementMode.ReadOnly).contains(formDefinitionElement.getViewMode())) {
      editBase.setVisibility(View.VISIBLE);
    } else if (formDefinitionElement.getViewMode() == FormDefinitionElement.ElementMode.Hidden) {
      editBase.setVisibility(View.INVISIBLE);
    } else {
      editBase.setVisibility(View.GONE);
    }
    // Every mode except Enabled is readonly, even if readOnly is false.
    editBase.setReadonly(readOnly || formDefinitionElement.getViewMode() != FormDefinitionElement.ElementMode.Enabled);
  }

  /**
   * Applies default properties from a FormDefinitionElement on a EditText
   *
   * @param editText              EditText to apply attributes from the form definition
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param multiLine             Indicates if row is multiline
   * @param minLength             Min length of the text
   * @param maxLength             Max length of the text
   * @param readonly              Indicates if text row is readonly
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   */
  private static void setEditTextAttributes(final EditText editText, final FormDefinitionElement formDefinitionElement, final boolean multiLine, final int minLength, final int maxLength, final boolean readonly, final boolean showHelperText, final boolean useShowAsLabel) {
    setEditBaseAttributes(editText, formDefinitionElement, readonly);
    // Readonly text rows are always multiline, whatever multiLine says.
    editText.setMultiline(multiLine || readonly);
    editText.setFilter(new TextLengthInputFilter(minLength, maxLength));
    if (showHelperText) {
      editText.setHelperText(formDefinitionElement.getHelpText());
    }

    if (useShowAsLabel) {
      editText.setHint(formDefinitionElement.getName());
    } else {
      editText.setHintDisabled();
      editText.setLabel(formDefinitionElement.getName());
    }
  }

  /**
   * Indicates whether the given form definition group contains no elements to show in the UI.
   *
   * @param group Form definition group
   * @return True if the group is null or all its elements are {@link FormDefinitionElement.ElementMode#Disabled}, false otherwise.
   */
  private static boolean hasNoElementsToShow(final FormDefinitionGroup group) {
    // A null group counts as having nothing to show, and so does a group without elements.
    if (group != null) {
      for (final FormDefinitionElement element : group.getElements()) {
        if (element.getViewMode() != FormDefinitionElement.ElementMode.Disabled) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Creates EditBoolean view from the formElementDefinition
   *
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param context               Context used to create Android views
   * @param readonly              Indicates if row is readonly
   * @return EditBoolean
   */
  public static EditBase createBooleanRow(final FormDefinitionElement formDefinitionElement, final Context context, final boolean readonly) {
    final EditBoolean editBoolean = new EditBoolean(context, null);

    editBoolean.setLabel(formDefinitionElement.getName());

    setEditBaseAttributes(editBoolean, formDefinitionElement, readonly);
    return editBoolean;
  }

  /**
   * Creates EditDate view from the formElementDefinition
   *
   * @param formDefinitionElement FormDefinitionElement, containing infos for the view
   * @param context               Context used to create Android views
   * @param fragmentManager       FragmentManager, used to show dialogs
   * @param readonly              Indicates if date row is readonly
   * @param showTime              Indicates if the time should be shown too
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   * @return EditDate
   */
  public static EditBase createDateRow(final FormDefinitionElement formDefinitionElement, final Context context, final FragmentManager fragmentManager, final boolean readonly, final boolean showTime, final boolean showHelperText, final boolean useShowAsLabel) {
    final EditDate editDate = new EditDate(context);
    setEditBaseAttributes(editDate, formDefinitionElement, readonly);

    if (useShowAsLabel) {
      editDate.setHint(formDefinitionElement.getName());
    } else {
      editDate.setHintDisabled();
      editDate.setLabel(formDefinitionElement.getName());
    }
    if (showHelperText) {
      editDate.setHelperText(formDefinitionElement.getHelpText());
    }

    editDate.setFragmentManager(fragmentManager);
    editDate.setShowTime(showTime);
    return editDate;
  }

  /**
   * Generates an EntityForm from a class and its related FormDefinition
   *
   * @param context          Context used to create Android views
   * @param dataClass        Class, related to the formDefinition
   * @param formDefinition   FormDefinition to create view from
   * @param createViewListener Listener to get notified, when a view is generated
   * @param applyDefaults       Indicates if default values should be applied
   * @param fragmentManager     FragmentManager, used to show dialogs
   * @param readonly            Indicates form should be readonly
   * @param showHelperText  indicates if form element's help text should be shown
   * @param <T>                      Type of the data to create the view for
   * @return EntityForm used to bind data to a form
   */
  public static <T> EntityForm<T> createEntityForm(final Context context, final Class<T> dataClass, final FormDefinition formDefinition, final OnCreateFormElementViewListener createViewListener, final boolean applyDefaults, final FragmentManager fragmentManager, boolean readonly, final boolean showHelperText) {
    // A null definition yields no form, not an empty one.
    if (formDefinition == null) {
      return null;
    }

    final LinearLayout linearLayout = createLinearLayout(context, true);

    final int padding = ViewFactory.getMediumSpace();

    final ViewIdPool viewIdPool = new ViewIdPool();
    for (FormDefinitionGroup group : formDefinition.getGroups()) {
      final View viewCurrentGroup = createGroupView(context, group, null);
      final LinearLayout linearLayoutCurrentGroup = viewCurrentGroup.findViewById(R.id.groupElementView);

      linearLayoutCurrentGroup.setPadding(0, 0, 0, padding);
      for (FormDefinitionElement element : group.getElements()) {
        if (element.getViewMode() == FormDefinitionElement.ElementMode.Disabled) {
          continue;
        }

        // The id is drawn before the view is built, so it is used up even if no view results. This
        // lets the listener receive the same id.
        final int elementId = viewIdPool.provideNext();
        View view = createEntityFormElementView(dataClass, element, context, fragmentManager, readonly, showHelperText);
        if (createViewListener != null) {
          // The listener may replace the view, return null to drop it, or supply a view where the
          // factory made none.
          view = createViewListener.onCreateFormElementView(view, element, context, elementId);
        }

        if (view != null) {
          // An id the listener already set is kept. Only views without an id get the pool id.
          if (view.getId() == View.NO_ID) {
            view.setId(elementId);
          }
          // This check uses isNullOrEmpty, so a whitespace-only default is still passed to
          // trySetValue here. createRowEditView uses isNullOrWhiteSpace and skips it.
          if (applyDefaults && !StringT.isNullOrEmpty(element.getDefaultValue())) {
            trySetValue(element.getDefaultValue(), view);
          }
          // The tag is set to the element name after the listener runs, so any tag the listener
          // set is overwritten. trySetDefaultValue finds the element for a view through this
          // String tag.
          view.setTag(element.getElementName());

          // Hint or label and helper text are set again here, whatever useShowAsLabel was.
          // EditText is tested first, so its subclasses (EditInteger, EditNumber, EditTextBlock)
          // take that branch.
          if (view instanceof EditBase) {
            if (view instanceof EditText) {
              EditText typedView = (EditText) view;
              typedView.setHint(element.getName());
              if (showHelperText) {
                typedView.setHelperText(element.getHelpText());
              }
            } else if (view instanceof EditDate) {
              EditDate typedView = (EditDate) view;
              typedView.setHint(element.getName());
              if (showHelperText) {
                typedView.setHelperText(element.getHelpText());
              }
            } else if (view instanceof EditLookup) {
              EditLookup typedView = (EditLookup) view;
              typedView.setHint(element.getName());
              if (showHelperText) {
                typedView.setHelperText(element.getHelpText());
              }
            } else if (view instanceof EditBoolean) {
              EditBoolean typedView = (EditBoolean) view;
              typedView.setLabel(element.getName());
            } else if (view instanceof EditContainer) {
              EditContainer typedView = (EditContainer) view;
              typedView.setLabel(element.getName());
            } else if (view instanceof EditImageGallery) {
              EditImageGallery typedView = (EditImageGallery) view;
              typedView.setLabel(element.getName());
            } else if (view instanceof EditMarkImageView) {
              EditMarkImageView typedView = (EditMarkImageView) view;
              typedView.setLabel(element.getName());
            }
            ((EditBase) view).setRequired(element.isRequired());
          }

          linearLayoutCurrentGroup.addView(view);
        }
      }

      // Groups that received no child views are left out of the form.
      if (linearLayoutCurrentGroup.getChildCount() > 0) {
        linearLayout.addView(viewCurrentGroup);
      }
    }

    return new EntityForm<>(linearLayout);
  }

  /**
   * Creates a Attribute Form from a FormDefinition
   *
   * @param context                   Context used to create Android views
   * @param formDefinition            FormDefinition to create view from
   * @param fragmentManager           FragmentManager, used to show dialogs
   * @param onAddImageListener        Listener to get notified, when an image should be added to an EditImageGallery
   * @param onImageClickListener      Listener to get notified, when an image in an EditImageGallery is clicked
   * @param applyDefaults             Indicates, if default values should be applied or not
   * @param createElementListener     Listener to get notified, when any Android view from the formDefinition was created
   * @param onHelpViewClickedListener Listener to get notified, when the help button of the group is clicked
   * @param showHelperText            indicates if form element's help text should be shown
   * @param showAsLabel               Indicates if the element name should be shown as floating label
   * @param groupsToExclude           FormDefinitionGroups to be excluded
   * @return AttributeForm used to bind attributes to a form
   */
  public static AttributeForm createAttributeForm(final Context context, final FormDefinition formDefinition, final FragmentManager fragmentManager, final OnItemListener<UUID> onAddImageListener, final OnItemListener<UUID> onImageClickListener, final boolean applyDefaults, final OnCreateFormElementViewListener createElementListener, final OnHelpViewClickedListener onHelpViewClickedListener, final boolean showHelperText, final boolean showAsLabel, final FormDefinitionGroup... groupsToExclude) {
    final LinearLayout linearLayout = createLinearLayout(context, true);

    final int padding = ViewFactory.getMediumSpace();

    UUID formDefinitionId = null;

    final HashMap<UUID, ImageGallery> galleries = new HashMap<>();
    final List<Attribute> attributes = new ArrayList<>();
    if (formDefinition != null) {
      formDefinitionId = formDefinition.getFormDefinitionId();
      final ViewIdPool viewIdPool = new ViewIdPool();

      for (FormDefinitionGroup groupDefinition : ListT.except(formDefinition.getGroups(), groupsToExclude)) {
        // Groups whose elements are all Disabled are skipped before any view is inflated.
        if (hasNoElementsToShow(groupDefinition)) {
          continue;
        }

        final View viewCurrentGroup = createGroupView(context, groupDefinition, onHelpViewClickedListener);
        final LinearLayout linearLayoutCurrentGroup = viewCurrentGroup.findViewById(R.id.groupElementView);

        // The group is added before its rows, so it stays visible even if no row view is created.
        linearLayout.addView(viewCurrentGroup);

        for (FormDefinitionElement groupElement : groupDefinition.getElements()) {
          if (groupElement.isEntityFormElement()) {
            // Entity elements are built only by the listener, and only in Enabled or ReadOnly
            // mode. Without a listener they are omitted.
            if (createElementListener != null && (groupElement.getViewMode() == FormDefinitionElement.ElementMode.Enabled || groupElement.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly)) {
              View entityElementView = createElementListener.onCreateFormElementView(null, groupElement, context, viewIdPool.provideNext());
              if (entityElementView != null) {
                linearLayoutCurrentGroup.addView(entityElementView);
              }
            }
          } else {
            // Non-entity element names must be UUID strings. UUID.fromString throws
            // IllegalArgumentException otherwise.
            final UUID attributeId = UUID.fromString(groupElement.getElementName());
            final Attribute attribute = FormDefinitionData.getInstance().getAttribute(attributeId);

            // Unknown attributes are skipped and not added to the form's attribute list.
            if (attribute == null) {
              continue;
            }

            // The attribute is recorded even if the listener later drops its row.
            attributes.add(attribute);

            final int rowId = viewIdPool.provideNext();
            View rowView = createRowEditView(context, attribute, groupElement, fragmentManager, rowId, onAddImageListener, applyDefaults, showHelperText, showAsLabel);
            if (createElementListener != null) {
              rowView = createElementListener.onCreateFormElementView(rowView, groupElement, context, rowId);
            }
            if (rowView != null) {
              linearLayoutCurrentGroup.addView(rowView);

              if (rowView instanceof EditImageGallery) {
                final EditImageGallery editImageGallery = (EditImageGallery) rowView;

                // Galleries are keyed by attribute id so that the form can bind images later.
                galleries.put(attributeId, editImageGallery.getImageGallery());

                ((EditImageGallery) rowView).setOnItemSelectedListener(item -> {
                  if (onImageClickListener != null && item != null) {
                    onImageClickListener.onItem(item.getIdentifier());
                  }
                });
              }
            }
          }
        }
        linearLayoutCurrentGroup.setPadding(0, 0, 0, padding);
      }
    }

    return new AttributeForm(linearLayout, formDefinitionId, attributes, galleries);
  }

  /**
   * Creates a simple Attribute View from the given FormDefinition
   *
   * @param context                   Context used to create Android views
   * @param formDefinition            FormDefinition to create view from
   * @param verifiedAttributeValues   Values used to fill the created view
   * @param onImageClickListener      Listener to get notified, when a image of the view is clicked
   * @param createElementListener     Listener to get notified, when an Android view for a FormElement was generated
   * @param createViewsWithoutValue   Indicates, if views without values should be created or not
   * @param onHelpViewClickedListener Listener to get notified, when the help button of the group is clicked
   * @param showHelperText            indicates if form element's help text should be shown
   * @param showAsLabel               Indicates if the element name should be shown as floating label
   * @param groupsToExclude           FormDefinitionGroups to be excluded
   * @return AttributeFormView, providing all Android views for a FormDefinition
   */
  public static AttributeFormView createAttributeView(final Context context, final FormDefinition formDefinition, final Iterable<VerifiedAttributeValue> verifiedAttributeValues, final OnItemListener<UUID> onImageClickListener, final OnCreateFormElementViewListener createElementListener, final boolean createViewsWithoutValue, final OnHelpViewClickedListener onHelpViewClickedListener, final boolean showHelperText, final boolean showAsLabel, final FormDefinitionGroup... groupsToExclude) {
    // Linear Layout
    final LinearLayout linearLayout = createLinearLayout(context, true);

    final HashMap<UUID, ImageGallery> galleries = new HashMap<>();

    // This is the same medium space that the other form builders use for group padding.
    final int padding = getPadding();

    if (formDefinition != null && formDefinition.getGroups() != null) {
      // Group verified attribute values by attribute value id for lookup
      final HashMap<UUID, ArrayList<VerifiedAttributeValue>> lookUpAttributes = new HashMap<>();
      // verifiedAttributeValues must be non-null whenever the definition has groups, because the
      // for-each would throw otherwise. Values are grouped by attribute value id and keep their
      // input order.
      for (VerifiedAttributeValue value : verifiedAttributeValues) {
        if (!lookUpAttributes.containsKey(value.getAttributeValueId())) {
          lookUpAttributes.put(value.getAttributeValueId(), new ArrayList<>());
        }
        lookUpAttributes.get(value.getAttributeValueId()).add(value);
      }

      for (FormDefinitionGroup group : ListT.except(formDefinition.getGroups(), groupsToExclude)) {
        final View groupView = createGroupView(context, group, onHelpViewClickedListener);
        final LinearLayout linearLayoutGroup = groupView.findViewById(R.id.groupElementView);
        linearLayoutGroup.setPadding(0, 0, 0, padding);

        for (FormDefinitionElement element : group.getElements()) {
          if (element.getViewMode() == FormDefinitionElement.ElementMode.Disabled) {
            continue;
          }

          if (element.isEntityFormElement()) {
            if (createElementListener != null && (element.getViewMode() == FormDefinitionElement.ElementMode.Enabled || element.getViewMode() == FormDefinitionElement.ElementMode.ReadOnly)) {
              // -1 is passed as the id because this read-only form uses no ViewIdPool.
              View rowView = createElementListener.onCreateFormElementView(null, element, context, -1);
              if (rowView != null) {
                linearLayoutGroup.addView(rowView);
              }
            }
          } else {
            final UUID attributeId = UUID.fromString(element.getElementName());
            final Attribute attribute = FormDefinitionData.getInstance().getAttribute(attributeId);

            if (attribute == null) {
              continue;
            }

            AttributeValue attributeValue = null;
            ArrayList<VerifiedAttributeValue> values = null;
            // Try to find an attribute value for creating Control
            for (AttributeValue av : attribute.getAttributeValues()) {
              values = lookUpAttributes.get(av.getAttributeValueId());
              if (values != null) {
                attributeValue = av;
                break;
              }
            }

            // Label attributes are always shown. Other attributes are shown only when they have
            // values or createViewsWithoutValue is set.
            if (createViewsWithoutValue || values != null || attribute.getDataType() == Attribute.AttributeDataType.Label) {
              // createEmptyViews is always true here, because the filtering already happened in
              // the check above.
              View rowView = createRowView(context, attribute, attributeValue, values, element, onImageClickListener, true, showHelperText, showAsLabel);
              // The gallery is recorded before the listener runs, so it stays registered even if
              // the listener replaces or drops the row.
              if (rowView instanceof ImageGallery) {
                galleries.put(attribute.getAttributeId(), (ImageGallery) rowView);
              }
              if (createElementListener != null) {
                rowView = createElementListener.onCreateFormElementView(rowView, element, context, -1);
              }
              if (rowView != null) {
                linearLayoutGroup.addView(rowView);
              }
            }
          }
        }

        // Only add group when it has elements
        if (linearLayoutGroup.getChildCount() > 0) {
          linearLayout.addView(groupView);
        }
      }
    }

    return new AttributeFormView(linearLayout, galleries);
  }

  /**
   * Creates a view text row for the given form definition element
   *
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param context               Context used to create Android views
   * @param multiLine             Indicates whether the view is multiline
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   * @return EditText, readonly
   */
  public static EditText createReadonlyTextRow(final FormDefinitionElement formDefinitionElement, final Context context, final boolean multiLine, boolean showHelperText, boolean useShowAsLabel) {
    // Readonly text rows allow a length of 0 to 1000 and have no fragment manager.
    return createTextRow(formDefinitionElement, context, multiLine, 0, 1000, true, null, showHelperText, useShowAsLabel);
  }

  /**
   * Creates EditText view from the formElementDefinition
   *
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param context               Context used to create Android views
   * @param multiLine             Indicates whether the view is multiline
   * @param minLength             Min length of the text
   * @param maxLength             Max length of the text
   * @param readonly              Indicates if row is readonly
   * @param fragmentManager       FragmentManager, used to show dialogs
   * @param showHelperText        Indicates if form element's help text should be shown
   * @param useShowAsLabel        Indicates if the element name should be shown as floating label
   * @return EditText
   */
  public static EditText createTextRow(final FormDefinitionElement formDefinitionElement, final Context context, final boolean multiLine, final int minLength, final int maxLength, final boolean readonly, final FragmentManager fragmentManager, boolean showHelperText, boolean useShowAsLabel) {
    final EditText editText;

    // A text block editor is used only when a group and a type are set and the type is not NONE.
    if (formDefinitionElement.getTextBlockGroup() != null && formDefinitionElement.getTextBlockType() != null && formDefinitionElement.getTextBlockType() != TextBlockTypeEnum.NONE) {
      EditTextBlock editTextBlock = new EditTextBlock(context, null);
      editText = editTextBlock;

      if (formDefinitionElement.getTextBlockGroup() != null) {
        editTextBlock.addTextBlockGroup(formDefinitionElement.getTextBlockGroup().getName(), formDefinitionElement.getTextBlockGroup().getTextBlockItems());
      }

      editTextBlock.setTextBlockType(formDefinitionElement.getTextBlockType());
      editTextBlock.setFragmentManager(fragmentManager);

    } else {
      editText = new EditText(context, null);
    }

    setEditTextAttributes(editText, formDefinitionElement, multiLine, minLength, maxLength, readonly, showHelperText, useShowAsLabel);
    return editText;
  }

  /**
   * Returns an error message for a FormElementDefinition.
   *
   * @param formDefinitionElement FormDefinitionElement, defining the element and how it looks and behaves
   * @param values               List of values to get a value from
   * @return Error message or null when there is no error
   */
  public static String getError(final FormDefinitionElement formDefinitionElement, final List<VerifiedAttributeValue> values) {
    final Attribute attribute = FormDefinitionData.getInstance().getAttribute(formDefinitionElement);
    if (attribute == null) {
      return null;
    }

    // Only the first value is validated.
    VerifiedAttributeValue value = values == null || values.isEmpty() ? null : values.get(0);

    switch (attribute.getDataType()) {
      case Number:
        // Number values are checked only when the element is required. A missing value or a value
        // outside min..max is an error. A non-required value out of range is not reported.
        if (formDefinitionElement.isRequired() && (value == null || !DoubleT.isInRange(attribute.getMinValue(), attribute.getMaxValue(), value.getValue()))) {
          AttributeValue firstAttributeValue = attribute.getFirstAttributeValue();
          // Example: 2 decimal places give "%.2f", so the limits 0 and 100 show as 0.00 and
          // 100.00, using the default locale's separator.
          String format = "%." + (firstAttributeValue == null ? 0 : firstAttributeValue.getDecimalPlaces()) + 'f';
          return PerigonMobileApplication.getInstance().getString(R.string.InfoValidValueRequired, String.format(Locale.getDefault(), format, attribute.getMinValue()), String.format(Locale.getDefault(), format, attribute.getMaxValue()));
        }
        break;
      case Text:
      case MultiLineText:
        // Whitespace-only text counts as length 0. Otherwise the full length is used, including
        // surrounding whitespace.
        final int length = value == null || StringT.isNullOrWhiteSpace(value.getTextValue()) ? 0 : value.getTextValue().length();
        // Minimum length applies only to non-empty text, except that a required field must be
        // non-empty. Example: min 3 and "ab" gives the min-length message with 3.
        if ((formDefinitionElement.isRequired() && length == 0) || (length > 0 && length < attribute.getMinValue().intValue())) {
          // A minimum of 0 on a required field is reported as 1.
          return PerigonMobileApplication.getInstance().getString(R.string.InfoMinLengthRequired, Math.max(1, attribute.getMinValue().intValue()));
        } else if (length > attribute.getMaxValue().intValue()) {
          return PerigonMobileApplication.getInstance().getString(R.string.InfoMaxLengthAllowed, attribute.getMaxValue().intValue());
        }
        break;
      case Date:
      case DateTime:
        if (formDefinitionElement.isRequired()) {
          // Dates are validated only when required. They must parse in the DateTime format or the
          // ISO date format, depending on the data type.
          Date date = DateHelper.tryParseDate(value == null ? null : value.getTextValue(), attribute.getDataType() == Attribute.AttributeDataType.DateTime ? DateHelper.FormDefElementDateTimeFormat : DateHelper.ISO_DATE_FORMAT);
          if (date == null) {
            return PerigonMobileApplication.getInstance().getString(R.string.InfoValueRequired);
          }
        }
        break;
      case Enumeration:
      case Image:
        // Enumeration and Image only need some value. Boolean and Label never produce an error.
        if (formDefinitionElement.isRequired() && value == null) {
          return PerigonMobileApplication.getInstance().getString(R.string.InfoValueRequired);
        }
        break;
    }
    return null;
  }

  // endregion

  // region Helpers

  /**
   * Returns the default padding value
   *
   * @return Padding
   */
  public static int getPadding() {
    return ViewFactory.getMediumSpace();
  }

  /**
   * Tries to assign the default value to a view
   *
   * @param view           View, context information to try set a value
   * @param formDefinition Definition, containing default value information
   * @return TRUE when the default value was assigned, otherwise FALSE
   */
  public static boolean trySetDefaultValue(final View view, final FormDefinition formDefinition) {
    // Only views tagged with a String element name are eligible, as set by createEntityForm.
    if (view == null || !(view.getTag() instanceof String) || formDefinition == null || formDefinition.getGroups() == null) {
      return false;
    }

    // Find FormElement for view
    for (FormDefinitionGroup group : formDefinition.getGroups()) {
      if (group == null || group.getElements() == null) {
        continue;
      }

      for (FormDefinitionElement formElement : group.getElements()) {
        if (formElement == null) {
          continue;
        }

        // The first element whose name matches the tag decides the default.
        if (view.getTag().equals(formElement.getElementName())) {
          return trySetValue(formElement.getDefaultValue(), view);
        }
      }
    }
    return false;
  }

  /**
   * Tries to assign a value to a view.
   *
   * @param value Object to apply on a view
   * @param view  View, setting the value
   * @return Indicates whether the value was applied successfully
   */
  public static boolean trySetValue(final Object value, final View view) {
    boolean applied = false;
    // Branch order matters: EditInteger and EditNumber are assigned to EditText variables in
    // createNumberRow, so they are EditText subclasses and must be tested before the EditText
    // branch. A null value skips both numeric branches and reaches the EditText branch, which
    // clears the text to "" and reports success.
    if (view instanceof EditInteger && value != null) {
      if (value instanceof Integer) {
        ((EditInteger) view).setIntegerValue((Integer) value);
        applied = true;
      } else if (value instanceof Double) {
        ((EditInteger) view).setIntegerValue(((Double) value).intValue());
        applied = true;
      } else if (value instanceof String) {
        // Numeric strings are parsed as doubles and then truncated. Example: "2.7" gives 2.
        final Double doubleValue = DoubleT.tryParseDouble((String) value);
        if (doubleValue != null) {
          ((EditInteger) view).setIntegerValue(doubleValue.intValue());
          applied = true;
        }
      }
    } else if (view instanceof EditNumber && value != null) {
      if (value instanceof Double) {
        ((EditNumber) view).setDoubleValue((Double) value);
        applied = true;
      } else if (value instanceof String) {
        final Double doubleValue = DoubleT.tryParseDouble((String) value);
        if (doubleValue != null) {
          ((EditNumber) view).setDoubleValue(doubleValue);
          applied = true;
        }
      }
    } else if (view instanceof EditEnumeration && value != null && value.getClass().isEnum()) {
      ((EditEnumeration) view).setValue(value);
      applied = true;
    } else if (view instanceof EditUUIDEnumeration) {
      // Only UUID values are applied, so string defaults leave the selection unchanged and return
      // false.
      if (value instanceof UUID) {
        ((EditUUIDEnumeration) view).setValue((UUID) value);
        applied = true;
      }
    } else if (view instanceof EditText) {
      ((EditText) view).setText((value == null ? "" : value.toString()));
      applied = true;
    } else if (view instanceof EditDate) {
      //Specify value if date element has default value for Now or Today
      if (value == null || value instanceof Date) {
        ((EditDate) view).setDate((Date) value);
        applied = true;
      } else if (value instanceof String) {
        String dateString = (String) value;
        // The Now and Today keywords are checked before any parsing.
        if (FormDefinitionElement.isNowDefault(dateString)) {
          ((EditDate) view).setDate(DateHelper.getNow());
          applied = true;
        } else if (FormDefinitionElement.isTodayDefault(dateString)) {
          ((EditDate) view).setDate(DateHelper.getToday());
          applied = true;
        } else if (!StringT.isNullOrWhiteSpace(dateString)) {
          // The parse format follows the view's showTime flag, so setShowTime must be called
          // before a value is assigned. createDateRow does this before it returns the view.
          java.text.DateFormat format = ((EditDate) view).isShowTime() ? DateHelper.FormDefElementDateTimeFormat : DateHelper.ISO_DATE_FORMAT;
          // A value beginning with "2100-01-01" clears the date instead of being parsed. This
          // check runs before parsing, so such a value is never displayed.
          if (dateString.startsWith("2100-01-01")) {
            ((EditDate) view).setDate(null);
          } else {
            ((EditDate) view).setDate(DateHelper.tryParseDate(dateString, format));
          }
          // This reports success even when parsing fails, because the date has then been set to
          // null.
          applied = true;
        } else {
          applied = false;
        }
      }
    } else if (view instanceof EditBoolean) {
      if (value instanceof Boolean) {
        ((EditBoolean) view).setValue((Boolean) value);
        applied = true;
      } else if (value instanceof String) {
        String boolString = (String) value;
        ((EditBoolean) view).setValue("True".equalsIgnoreCase(boolString) || "Yes".equalsIgnoreCase(boolString));
        applied = true;
      }
    } else if (view instanceof EditImageGallery) {
      EditImageGallery editImageGallery = (EditImageGallery) view;
      if (value instanceof Object[]) {
        if (((Object[]) value).length > 0) {
          // Only the first element's type is checked. Arrays.copyOf into ImageAdapterItem[] throws
          // ArrayStoreException if any later element is of another type.
          if (((Object[]) value)[0] instanceof ImageAdapterItem) {
            applied = true;
            for (ImageAdapterItem item : Arrays.copyOf((Object[]) value, ((Object[]) value).length, ImageAdapterItem[].class)) {
              // Items whose identifier is already in the gallery are skipped, so repeated calls
              // never add the same image twice.
              if (!editImageGallery.getImageGallery().containsItem(item.getIdentifier())) {
                // Items without a thumbnail are shown with their image resource instead.
                if (item.getThumbnail() == null) {
                  editImageGallery.getImageGallery().addImage(item.getImageResourceId(), item.getIdentifier(), item.getDescription());
                } else {
                  editImageGallery.getImageGallery().addImage(item.getThumbnail(), item.getIdentifier(), item.getDescription());
                }
              }
            }
          } else {
            applied = false;
          }
        } else {
          applied = false;
        }
      } else {
        applied = false;
      }
    } else {
      applied = false;
    }

    return applied;
  }

  // endregion
}
