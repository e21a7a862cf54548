/*
 * Extends the base saved state with the search dialog tag so the dialog can be found again after
 * recreation. The tag is written after the base fields and read back in the same order; the
 * CREATOR variant without a class loader passes null.
 */
package ch.root.perigonmobile.widget.form;

import android.os.Parcel;
import android.os.Parcelable;

class EditTextBlockSavedState extends EditBase.SavedState
{
    String searchFragmentDialogTag;

    EditTextBlockSavedState(Parcelable superState)
    {
        super(superState);
    }

    private EditTextBlockSavedState(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        // Must be read after the base fields, in the order writeToParcel writes them.
        this.searchFragmentDialogTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeString(this.searchFragmentDialogTag);
    }

    public static final Parcelable.ClassLoaderCreator<EditTextBlockSavedState> CREATOR = new Parcelable.ClassLoaderCreator<>()
    {
        @Override
        public EditTextBlockSavedState createFromParcel(Parcel source, ClassLoader loader)
        {
            return new EditTextBlockSavedState(source, loader);
        }

        @Override
        public EditTextBlockSavedState createFromParcel(Parcel source)
        {
            return createFromParcel(source, null);
        }

        @Override
        public EditTextBlockSavedState[] newArray(int size)
        {
            return new EditTextBlockSavedState[size];
        }
    };
}
