/*
 * Describes a form layout: its raw form text, id, name, type, validity range, PrelSet, and a list
 * of groups of elements. Lookups walk the groups in list order, and getElementCount caches a count
 * of attribute elements in _fieldCount, with -1 meaning not yet counted. The Parcel constructor
 * and writeToParcel share one field order, and store Type as its integer value.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.data.enumeration.FormDefinitionType;
import ch.root.perigonmobile.tools.ParcelableT;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FormDefinition implements Parcelable {
    private String Form;

    private UUID FormDefinitionId;

    private List<FormDefinitionGroup> Groups;

    private String Name;

    public FormDefinitionType Type;

    private Date ValidFrom;

    private Date ValidThru;

    private String PrelSet;

    /**
     * Lazy cache for getElementCount; it is not parceled, so each restored object counts again on
     * first use.
     */
    private int _fieldCount = -1;

    /**
     * Parcel
     */
    protected FormDefinition(Parcel in) {
        Form = in.readString();
        FormDefinitionId = ParcelableT.readUUID(in);
        Groups = in.createTypedArrayList(FormDefinitionGroup.CREATOR);
        Name = in.readString();
        Integer type = ParcelableT.readInteger(in);
        // A null Integer comes from writeToParcel writing a null Type, so the null survives the
        // round trip instead of being passed to fromInt.
        Type = type == null ? null : FormDefinitionType.fromInt(type);
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
        PrelSet = in.readString();
        _fieldCount = -1;
    }

    /**
     * Leaves every field at its default, so Groups starts null and _fieldCount keeps -1.
     */
    private FormDefinition() {
    }

    /**
     * Counts once, then returns the cached sum; e.g. groups with 3 and 4 attribute elements give
     * 7, and a group whose list is null adds 0. Groups is only assigned in the Parcel constructor
     * in this class, so the cache does not go stale there.
     */
    public int getElementCount() {
        if (_fieldCount < 0) {
            _fieldCount = 0;
            if (Groups != null) {
                for (FormDefinitionGroup g : Groups) {
                    _fieldCount += g.getAttributeElements() == null ? 0 : g.getAttributeElements().size();
                }
            }
        }
        return _fieldCount;
    }

    public String getForm() {
        return Form;
    }

    public UUID getFormDefinitionId() {
        return FormDefinitionId;
    }

    public List<FormDefinitionGroup> getGroups() {
        // Wraps Groups in a read-only view, so callers cannot add or remove groups through it;
        // null stays null.
        return Groups == null ? null : Collections.unmodifiableList(Groups);
    }

    public String getName() {
        return Name;
    }

    public String getPrelSet() {
        return PrelSet;
    }

    public FormDefinitionType getType() {
        return Type;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }

    public boolean isSurveyDateTimeDisplayed() {
        if (getGroups() != null) {
            for (FormDefinitionGroup group : getGroups()) {
                if (group.getElements() == null)
                    continue;
                for (FormDefinitionElement element : group.getElements()) {
                    // The name is matched ignoring case, so "surveydatetime" also counts; any such
                    // element in any group with view mode Enabled or ReadOnly gives true, and
                    // other modes keep the search going.
                    if ("SurveyDateTime".equalsIgnoreCase(element.getElementName())) {
                        if ((element.getViewMode()
                                .equals(FormDefinitionElement.ElementMode.Enabled) || element.getViewMode()
                                .equals(FormDefinitionElement.ElementMode.ReadOnly))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Form);
        ParcelableT.writeUUID(dest, FormDefinitionId);
        dest.writeTypedList(Groups);
        dest.writeString(Name);
        ParcelableT.writeInteger(dest, Type == null ? null : Type.getValue());
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
        dest.writeString(PrelSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FormDefinitionElement getElement(final String fieldName) {
        if (getGroups() != null)
            for (FormDefinitionGroup group : getGroups()) {
                if (group.getElements() == null)
                    continue;
                for (FormDefinitionElement element : group.getElements()) {
                    // Unlike isSurveyDateTimeDisplayed, this match is case-sensitive, and
                    // fieldName must not be null; the first matching element in group order wins.
                    if (fieldName.equals(element.getElementName())) {
                        return element;
                    }
                }
            }
        return null;
    }

    public static final Parcelable.Creator<FormDefinition> CREATOR = new Parcelable.Creator<FormDefinition>() {

        @Override
        public FormDefinition createFromParcel(Parcel in) {
            return new FormDefinition(in);
        }

        @Override
        public FormDefinition[] newArray(int size) {
            return new FormDefinition[size];
        }
    };
}
