/*
 * Holds one group of form elements rebuilt from a Parcel, together with its name, group type and
 * group id. The Parcel constructor and writeToParcel handle the element list, name, type code and
 * id in the same order, so both sides must change together. getAttributeElements filters the
 * element list once and caches the result. It keeps the elements for which isEntityFormElement is
 * false, that is, those whose ElementName matches the UUID pattern.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.FormDefGroupType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FormDefinitionGroup implements Parcelable {
    public static final Creator<FormDefinitionGroup> CREATOR = new Creator<FormDefinitionGroup>() {
        public FormDefinitionGroup createFromParcel(Parcel in) {
            return new FormDefinitionGroup(in);
        }

        public FormDefinitionGroup[] newArray(int size) {
            return new FormDefinitionGroup[size];
        }
    };

    private List<FormDefinitionElement> Elements;
    /**
     * Cache filled on the first call to getAttributeElements; it is not written to the Parcel, so
     * a rebuilt instance builds it again.
     */
    private List<FormDefinitionElement> _attributeElements;
    private String Name;
    private FormDefGroupType Type;
    private UUID FormDefinitionGroupId;

    private FormDefinitionGroup(Parcel source) {
        // The elements come first because writeToParcel writes the typed list first.
        Elements = source.createTypedArrayList(FormDefinitionElement.CREATOR);
        Name = source.readString();
        // The int code written from Type.getValue() is turned back into the enum here.
        Type = FormDefGroupType.fromInt(source.readInt());
        FormDefinitionGroupId = ParcelableT.readUUID(source);
    }

    /**
     * Gets the attribute group elements
     *
     * @return Group elements
     */
    public List<FormDefinitionElement> getAttributeElements() {
        // The filter runs only once, so later changes made to the list returned by getElements do
        // not reach the cached list.
        if (_attributeElements == null) {
            _attributeElements = new ArrayList<>();
            for (FormDefinitionElement element : Elements) {
                // Example: for element names "Height" and a UUID-shaped name, only the UUID-shaped
                // element is kept.
                if (!element.isEntityFormElement()) {
                    _attributeElements.add(element);
                }
            }
        }

        return _attributeElements;
    }

    /**
     * Gets the overall group elements
     *
     * @return Group elements
     */
    public List<FormDefinitionElement> getElements() {
        return Elements;
    }

    /**
     * Gets the form definition group id
     *
     * @return Definition Id
     */
    public UUID getFormDefinitionGroupId() {
        return FormDefinitionGroupId;
    }

    /**
     * Gets the name
     *
     * @return Name
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets the group type
     *
     * @return Group type
     */
    public FormDefGroupType getType() {
        return Type;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Elements);
        dest.writeString(Name);
        dest.writeInt(Type.getValue());
        ParcelableT.writeUUID(dest, FormDefinitionGroupId);
    }

    public int describeContents() {
        return 0;
    }
}
