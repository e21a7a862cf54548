/*
 * Represents a medicament by base id, own id, name, phrase and validity dates, and carries these
 * through a Parcel. Sorting compares only the names through StringT.compare. getMedicamentBase
 * does not store the base; it looks it up by MedicamentBaseId in the shared MedicamentData
 * instance each time it is called.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.care.medicament.MedicamentData;
import ch.root.perigonmobile.tools.ParcelableT;
import ch.root.perigonmobile.tools.StringT;

import java.util.Date;
import java.util.UUID;

/**
 * Represents a medicament
 */
public final class Medicament implements Parcelable, Comparable<Medicament> {
    public static final Creator<Medicament> CREATOR = new Creator<Medicament>() {
        @Override
        public Medicament createFromParcel(Parcel source) {
            return new Medicament(source);
        }

        @Override
        public Medicament[] newArray(int size) {
            return new Medicament[size];
        }
    };

    public final UUID MedicamentBaseId;
    public final UUID MedicamentId;
    public final String Name;
    public final Date ValidFrom;
    public final Date ValidThru;

    /**
     * Private and read only through getFullName, where it follows the name.
     */
    private final String Phrase;

    /**
     * The read order (base id, id, name, phrase, valid from, valid thru) must match writeToParcel.
     */
    public Medicament(Parcel in) {
        MedicamentBaseId = ParcelableT.readUUID(in);
        MedicamentId = ParcelableT.readUUID(in);
        Name = in.readString();
        Phrase = in.readString();
        ValidFrom = ParcelableT.readDate(in);
        ValidThru = ParcelableT.readDate(in);
    }

    @Override
    public int compareTo(Medicament another) {
        return StringT.compare(Name, another.Name, true);
    }

    public String getFullName() {
        // Example: the name "Aspirin" and the phrase "500 mg" give "Aspirin 500 mg".
        return Name + " " + Phrase;
    }

    /**
     * Gets the medicament base for this medicament
     *
     * @return Medicament base
     */
    public MedicamentBase getMedicamentBase() {
        // The result depends on what MedicamentData currently holds for this base id.
        return MedicamentData.getInstance().getMedicamentBase(MedicamentBaseId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, MedicamentBaseId);
        ParcelableT.writeUUID(dest, MedicamentId);
        dest.writeString(Name);
        dest.writeString(Phrase);
        ParcelableT.writeDate(dest, ValidFrom);
        ParcelableT.writeDate(dest, ValidThru);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
