package ch.root.perigonmobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Helper methods to convert units.
 */
public class UnitConverter {

    /**
     * Calculates the percentage based on a total and a partial amount. Individual floating point results are rounded to an integer value {@link Math#round(double)}.
     *
     * @param partialOperand Partial operand.
     * @param totalOperand   Total operand.
     * @return Percentage.
     */
    public static String convertToPercentage(double partialOperand, double totalOperand) {

        // A total of zero or less gives "0%". For example, 1 of 3 gives 33.33, which rounds to
        // "33%".
        return (int) Math.round(totalOperand > 0 ? partialOperand / totalOperand * 100 : 0) + "%";
    }

    /**
     * Converts minutes into hours with the following format: HH MM (HH = hours, MM = minutes)
     * <p/>
     * Examples:
     * 120   -> '2 h 0 min'
     * 60    -> '1 h 0 min'
     * 50    -> '50 min'
     *
     * @param totalMinutes Minutes to convert into the HH:MM format.
     * @return Converted time.
     */
    public static String convertToHoursAndMinutes(double totalMinutes) {
        StringBuilder result = new StringBuilder();
        // Both parts truncate toward zero, so 125.7 minutes gives "2 h 5 min" and the fraction of
        // a minute is dropped.
        int hours = (int) (totalMinutes / 60);
        int minutes = (int) (totalMinutes % 60);
        if(hours > 0) {
            result.append(hours).append(" h ");
        }
        result.append(minutes).append(" min");
        return result.toString();
    }

    /**
     * Converts dp to pixel.
     *
     * @param dp      Dp.
     * @param context Context.
     * @return Pixel.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by density relative to the 160 dpi baseline; for example, 10 dp at 480 dpi gives
        // 30 px.
        return Math.round(dp * (metrics.densityDpi / 160f));
    }
}
