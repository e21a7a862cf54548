package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.TextBlockTypeEnum;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

/**
 * Form field definition passed between components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
public final class FormDefinitionElement implements Parcelable {
    public static final Creator<FormDefinitionElement> CREATOR = new Creator<FormDefinitionElement>() {
        public FormDefinitionElement createFromParcel(Parcel in) {
            return new FormDefinitionElement(in);
        }

        public FormDefinitionElement[] newArray(int size) {
            return new FormDefinitionElement[size];
        }
    };

    private String ElementName;
    private String Name;
    private String HelpText;
    private ElementMode ViewMode;
    private String DefaultValue;
    private boolean Required;
    private TextBlockGroup TextBlockGroup;
    private TextBlockTypeEnum TextBlockType;
    private Integer Height;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
     * only shifts every later field.
     */
    private FormDefinitionElement(Parcel source) {
        DefaultValue = source.readString();
        ElementName = source.readString();
        HelpText = source.readString();
        Height = ParcelableT.readInteger(source);
        Name = source.readString();
        // Required travels as one byte (1 or 0), and any nonzero byte reads back as true.
        Required = source.readByte() != 0;
        TextBlockGroup = ParcelableT.readParcelable(source, TextBlockGroup.class.getClassLoader());
        // A null text block type is written as the value of NONE, so it never comes back as null.
        TextBlockType = TextBlockTypeEnum.fromInt(source.readInt());

        // A null view mode is written as a null Integer and read back as ReadOnly. Such an element
        // is read-only after parceling, not enabled.
        Integer viewMode = ParcelableT.readInteger(source);
        ViewMode = viewMode == null ? ElementMode.ReadOnly : ElementMode.fromInt(viewMode);
    }

    /**
     * Gets the default value
     *
     * @return Default value
     */
    public String getDefaultValue() {
        return DefaultValue;
    }

    /**
     * Gets the name of the element
     *
     * @return Name of the element
     */
    public String getElementName() {
        return ElementName;
    }

    /**
     * Gets the height of the element
     *
     * @return Height of the element
     */
    public Integer getHeight() {
        return Height;
    }

    /**
     * Gets the help text
     *
     * @return Help text
     */
    public String getHelpText() {
        return HelpText;
    }

    /**
     * Gets the displayed name of the element
     *
     * @return Displayed name of the element
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets the text block group
     *
     * @return Text block group
     */
    public TextBlockGroup getTextBlockGroup() {
        return TextBlockGroup;
    }

    /**
     * Gets the text block type
     *
     * @return Text block type
     */
    public TextBlockTypeEnum getTextBlockType() {
        return TextBlockType;
    }

    /**
     * Gets the view mode
     *
     * @return View mode
     */
    public ElementMode getViewMode() {
        return ViewMode;
    }

    /**
     * Indicates whether the element is assigned to an entity form element
     *
     * @return True if the element is an entity form element
     */
    public boolean isEntityFormElement() {
        // Names matching the UUID pattern count as attribute elements. Every other name counts as
        // an entity form element.
        return !StringT.isUUIDPattern(ElementName);
    }

    /**
     * Indicates whether the element is a required element
     *
     * @return True if the element is a required element
     */
    public boolean isRequired() {
        return Required;
    }

    /**
     * Indicates whether "DefaultValue" should be substituted with the current time
     *
     * @param defaultValue Default value text
     * @return True if "DefaultValue" should be substituted with the current time
     */
    public static boolean isNowDefault(String defaultValue) {
        // Matching ignores case, so "now" and "NOW" also match. A null argument returns false.
        return "Now".equalsIgnoreCase(defaultValue);
    }

    /**
     * Indicates whether "DefaultValue" should be substituted with the current date
     *
     * @param defaultValue Default value text
     * @return True if "DefaultValue" should be substituted with the current date
     */
    public static boolean isTodayDefault(String defaultValue) {
        // Matching ignores case, so "today" also matches. A null argument returns false.
        return "Today".equalsIgnoreCase(defaultValue);
    }

    /**
     * Indicates whether the element is enabled or not
     *
     * @return True if the element is enabled otherwise false
     */
    public boolean isEnabled() {
        // Only Enabled counts. ReadOnly, Hidden, Collapsed, Disabled and a null mode all return
        // false.
        return getViewMode() == ElementMode.Enabled;
    }

    /**
     * Write order must mirror the parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DefaultValue);
        dest.writeString(ElementName);
        dest.writeString(HelpText);
        ParcelableT.writeInteger(dest, Height);
        dest.writeString(Name);
        dest.writeByte((byte) (Required ? 1 : 0));
        ParcelableT.writeParcelable(dest, TextBlockGroup, flags);
        dest.writeInt((TextBlockType == null ? TextBlockTypeEnum.NONE : TextBlockType).getValue());
        ParcelableT.writeInteger(dest, ViewMode == null ? null : ViewMode.getValue());
    }

    public int describeContents() {
        return 0;
    }

    public enum ElementMode {
        Enabled(0),
        ReadOnly(1),
        Hidden(2),
        Collapsed(3),
        Disabled(4);

        private int _value;

        ElementMode(int value) {
            _value = value;
        }

        /**
         * Values 0 to 3 map to their modes. Every other value, including negative or unknown ones,
         * maps to Disabled.
         */
        public static ElementMode fromInt(int value) {
            switch (value) {
                case 0:
                    return Enabled;
                case 1:
                    return ReadOnly;
                case 2:
                    return Hidden;
                case 3:
                    return Collapsed;
                default:
                    return Disabled;
            }
        }

        public int getValue() {
            return _value;
        }
    }
}
