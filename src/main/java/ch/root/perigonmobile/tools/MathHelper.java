/*
 * Float vector arithmetic: dotProduct sums pairwise products, and getTriangleContainsPoint uses it
 * on two-dimensional edge vectors to test whether a point lies inside a triangle.
 */
package ch.root.perigonmobile.tools;

public class MathHelper
{
    public static float dotProduct(final float[] u, final float[] v, final int length)
    {
		float result = 0f;

		// Only the first length entries are read, so both arrays need at least that many.
		for(int i = 0; i < length; i++)
			result += (u[i] * v[i]);

		return result;
	}

	/**
	 * Checks with barycentric coordinates whether P lies strictly inside the triangle ABC.
	 * */
	public static boolean getTriangleContainsPoint(final float[] A, final float[] B, final float[] C, final float[] P)
	{
        float[] v0 = { C[0] - A[0], C[1] - A[1] };
        float[] v1 = { B[0] - A[0], B[1] - A[1] };
        float[] v2 = { P[0] - A[0], P[1] - A[1] };

        float dot00 = MathHelper.dotProduct(v0, v0, v0.length);
        float dot01 = MathHelper.dotProduct(v0, v1, v0.length);
        float dot02 = MathHelper.dotProduct(v0, v2, v0.length);
        float dot11 = MathHelper.dotProduct(v1, v1, v1.length);
        float dot12 = MathHelper.dotProduct(v1, v2, v1.length);

        // Collinear A, B and C make the denominator zero, so the float division gives infinity
        // rather than throwing; every u and v that results fails the final test.
        float invertedDenominator = 1 / (dot00 * dot11 - dot01 * dot01);
        float u = (dot11 * dot02 - dot01 * dot12) * invertedDenominator;
        float v = (dot00 * dot12 - dot01 * dot02) * invertedDenominator;

        // The strict comparisons exclude points on edges and vertices. For example, A(0,0),
        // B(0,1), C(1,0) and P(0.25,0.25) give u=0.25, v=0.25 and u+v=0.5, so the result is true.
        return (u > 0 && v > 0 && (u + v) < 1);
    }
}
