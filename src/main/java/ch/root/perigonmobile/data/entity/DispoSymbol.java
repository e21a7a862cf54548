/*
 * Holds a symbol id with two byte-array images, labelled dark and light, and can be passed between
 * components as a Parcelable. The id and both arrays are written and read in the same order. The
 * getters give back the stored arrays themselves.
 */
package ch.root.perigonmobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ch.root.perigonmobile.tools.ParcelableT;

import java.util.UUID;

public class DispoSymbol implements Parcelable{

    private UUID DispoSymbolId;
    private byte[] SymbolDark;
    private byte[] SymbolLight;

    /**
     * The only constructor is private and reads from a Parcel, so outside code gets instances
     * through CREATOR.
     */
    private DispoSymbol(Parcel in){
        DispoSymbolId = ParcelableT.readUUID(in);
        SymbolDark = ParcelableT.readByteArray(in);
        SymbolLight = ParcelableT.readByteArray(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableT.writeUUID(dest, DispoSymbolId);
        ParcelableT.writeByteArray(dest, SymbolDark);
        ParcelableT.writeByteArray(dest, SymbolLight);
    }

    public static final Creator<DispoSymbol> CREATOR = new Creator<DispoSymbol>() {
        @Override
        public DispoSymbol createFromParcel(Parcel in) {
            return new DispoSymbol(in);
        }

        @Override
        public DispoSymbol[] newArray(int size) {
            return new DispoSymbol[size];
        }
    };

    public UUID getDispoSymbolId() {
        return DispoSymbolId;
    }

    public byte[] getSymbolDark() {
        return SymbolDark;
    }

    public byte[] getSymbolLight() {
        return SymbolLight;
    }
}
