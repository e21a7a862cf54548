/*
 * Maps a stored integer to a group type, treating 1 as Multiply and every other value as Default.
 */
package ch.root.perigonmobile.data.enumeration;

public enum FormDefGroupType {
	Default(0),
	Multiply(1);
	
	private int value;
	
	FormDefGroupType(int value)	{
		this.value = value;
	}

	/**
	 * Unrecognised integers, including negatives, fall back to Default rather than failing.
	 */
	public static FormDefGroupType fromInt(int value)	{
		switch(value)
		{
			case 1: return Multiply;
			default: return Default;
		}
	}
	
	public int getValue() {
		return value;
	}
}
