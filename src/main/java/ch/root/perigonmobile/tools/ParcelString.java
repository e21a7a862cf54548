package ch.root.perigonmobile.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wrapper for a string to support Parcelable
 */
public class ParcelString implements Parcelable
{
	/**
	 * Reads exactly the one string that writeToParcel writes. Both sides must stay in the same
	 * order and format.
	 */
	protected ParcelString(Parcel in)
	{
		_string = in.readString();
	}

	public static final Creator<ParcelString> CREATOR = new Creator<ParcelString>()
	{
		@Override
		public ParcelString createFromParcel(Parcel in)
		{
			return new ParcelString(in);
		}

		@Override
		public ParcelString[] newArray(int size)
		{
			return new ParcelString[size];
		}
	};

	private final String _string;

	/**
	 * Creates a ParcelString from a given String
	 *
	 * @param string the string which the ParcelString will host from now on
	 */
	public ParcelString(String string)
	{
		_string = string;
	}

	/**
	 * Gets the string hosted by the object
	 *
	 * @return the string
	 */
	public String getString()
	{
		return _string;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The string may be null. Parcel.writeString and readString carry null through.
		dest.writeString(_string);
	}

	@Override
	public int describeContents()
	{
		// No file descriptors are contained, so no content flags are reported.
		return 0;
	}
}
