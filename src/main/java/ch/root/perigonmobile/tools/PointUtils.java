package ch.root.perigonmobile.tools;

import android.graphics.PointF;

/**
 * Utility methods for working with points in general
 */
public final class PointUtils
{
	/**
	 * Private default constructor
	 */
	private PointUtils()
	{
	}

	/**
	 * Checks if two points are equal. Handles null values correctly
	 *
	 * @param p1 first point to compare
	 * @param p2 second point to compare
	 * @return true if both points are null or the same values are applied.
	 *         False if one point is null or the values of the points differ
	 */
	public static boolean equal(PointF p1, PointF p2)
	{
		// if both points are null we handle both points as equal
		if (p1 == null && p2 == null)
			return true;

		// if only one is null the points cannot be equal
		if (p1 == null || p2 == null)
			return false;

		// Compares the coordinates exactly as floats, so 0.1f and 0.10000001f are different
		// points.
		return p1.equals(p2.x, p2.y);
	}
}
