/*
 * Maps assessment states to integers. Because the declaration order differs from the values,
 * fromInt switches on each number, and any unknown value, such as 4, is treated as LOCKED.
 */
package ch.root.perigonmobile.data.enumeration;

public enum AssessmentStatus {

	ACTIVE(0), INVALIDATED(2), LOCKED(1), REFUSED(3);

	private int value;

	private AssessmentStatus(int value) {
		this.value = value;
	}

	public static AssessmentStatus fromInt(int value) {
		switch (value) {
		case 0:
			return ACTIVE;
		case 1:
			return LOCKED;
		case 2:
			return INVALIDATED;
		case 3:
			return REFUSED;
		default:
			return LOCKED;
		}
	}

	public int getValue() {
		return value;
	}
}
