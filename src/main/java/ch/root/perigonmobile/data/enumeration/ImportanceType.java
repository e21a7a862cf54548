/*
 * Maps stored importance integers to constants; declaration order does not follow the values, so
 * lookups switch on the number, never on ordinal.
 */
package ch.root.perigonmobile.data.enumeration;

public enum ImportanceType implements TypeAdapterEnum<ImportanceType> {
	High(2),
	Low(0),
	Normal(1),
	Unknown(99);
	
	private int _value;
	
	ImportanceType(int value)	{
		_value = value;
	}

	/**
	 * Only 0, 1 and 2 map to a level; any other input, including 99, returns Unknown.
	 */
	public static ImportanceType fromInt(int value)	{
		switch(value)
		{
			case 0: return Low;
			case 1: return Normal;
			case 2: return High;
			default: return Unknown;
		}
	}
	
	/**
	 * Ignores the receiver and delegates to fromInt, letting any constant serve as the decoder.
	 */
	@Override
	public ImportanceType fromValue(int value) {
		return fromInt(value);
	}

	@Override
	public int getValue() {
		return _value;
	}
}
