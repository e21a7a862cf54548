/*
 * Extends the base saved state with the selected adapter position, written after the base fields
 * and read back in the same order. The default of -1 matches the control's "no selection" value.
 */
package ch.root.perigonmobile.widget.form;

import android.os.Parcel;
import android.os.Parcelable;

class EnumerationControlSavedState extends EditBase.SavedState
{
    int adapterPosition = -1;

    private EnumerationControlSavedState(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        // Must be read after the base fields, in the order writeToParcel writes them.
        this.adapterPosition = in.readInt();
    }

    EnumerationControlSavedState(Parcelable superState)
    {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(this.adapterPosition);
    }

    public static final Parcelable.ClassLoaderCreator<EnumerationControlSavedState> CREATOR = new Parcelable.ClassLoaderCreator<>()
    {
        @Override
        public EnumerationControlSavedState createFromParcel(Parcel source, ClassLoader loader)
        {
            return new EnumerationControlSavedState(source, loader);
        }

        @Override
        public EnumerationControlSavedState createFromParcel(Parcel source)
        {
            return createFromParcel(source, null);
        }

        @Override
        public EnumerationControlSavedState[] newArray(int size)
        {
            return new EnumerationControlSavedState[size];
        }
    };
}
