/*
 * Maps permission levels 0 to 4 to constants for TypeAdapterEnum. fromValue scans all constants of
 * the enum for a matching value, so any constant can be the receiver: NONE.fromValue(3), for
 * example, returns WRITE. Unmatched values return NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import java.util.Arrays;
import java.util.Objects;

public enum AssessmentPermission implements TypeAdapterEnum<AssessmentPermission>{
	NONE(0),
	READ(1),
	WRITE_OWN(2),
	WRITE(3),
	DELETE(4);

	private final int _value;
	
	private AssessmentPermission(int value) {
		_value = value;
	}
	
	@Override
	public int getValue() {
		return _value;
	}

	@Override
	public AssessmentPermission fromValue(int value) {
		return Arrays.stream(Objects.requireNonNull(getDeclaringClass().getEnumConstants()))
				.filter(p -> p._value == value)
				.findFirst()
				.orElse(AssessmentPermission.NONE);
	}
	
}
