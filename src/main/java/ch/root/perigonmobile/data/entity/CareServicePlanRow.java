/*
 * Holds one line of a care service plan: KLV A, B and C amounts, a non-KLV amount and a row type.
 * createSumRow combines any number of rows into a new row. It scales each row's amounts by a
 * factor derived from its type and from the day count between two dates, then adds them up.
 */
package ch.root.perigonmobile.data.entity;

import ch.root.perigonmobile.data.enumeration.CareServicePlanRowType;
import ch.root.perigonmobile.tools.DateHelper;

import java.util.Date;

public class CareServicePlanRow {
    private final double KlvAAmount;
    private final double KlvBAmount;
    private final double KlvCAmount;
    private final double NonKlvAmount;
    private final CareServicePlanRowType Type;

    private CareServicePlanRow(double klvAAmount, double klvBAmount, double klvCAmount, double nonKlvAmount, CareServicePlanRowType type) {
        KlvAAmount = klvAAmount;
        KlvBAmount = klvBAmount;
        KlvCAmount = klvCAmount;
        NonKlvAmount = nonKlvAmount;
        Type = type;
    }

    // region Public properties
    public double getKlvAAmount() {
        return KlvAAmount;
    }

    public double getKlvBAmount() {
        return KlvBAmount;
    }

    public double getKlvCAmount() {
        return KlvCAmount;
    }

    /**
     * Each amount is rounded on its own before adding, so 1.4, 1.4 and 1.4 give 1 + 1 + 1 = 3, not
     * the 4 that rounding 4.2 would give.
     */
    public long getKlvTotalAmount() {
        return Math.round(KlvAAmount) + Math.round(KlvBAmount) + Math.round(KlvCAmount);
    }

    public double getNonKlvAmount() {
        return NonKlvAmount;
    }

    public CareServicePlanRowType getType() {
        return Type;
    }
    // endregion

    // region Methods
    public static CareServicePlanRow createSumRow(Date validFrom, Date validThru, CareServicePlanRow... rows) {

        // Without both dates the day count is 0, so per-day, per-week and per-month rows add
        // nothing, while rows with factor 1 still count in full.
        final int days = (validFrom == null || validThru == null)
                ? 0
                : DateHelper.getDayDifference(validFrom, validThru, true);

        CareServicePlanRowType type = CareServicePlanRowType.Sum;
        double klvASum = 0.0;
        double klvBSum = 0.0;
        double klvCSum = 0.0;
        double nonKlvSum = 0.0;
        double factor;
        // Null rows are skipped, which lets CareServicePlan pass its empty slots directly. With
        // days = 14, a per-day row with KlvA 3.0 adds 42.0, and a per-week row adds 3.0 × 2 = 6.0.
        for (CareServicePlanRow row : rows) {
            if (row == null) {
                continue;
            }

            switch (row.getType()) {
                case PerDay:
                    factor = days;
                    break;
                case Sum:
                    factor = 1;
                    break;
                case PerWeek:
                    // Dividing by a float keeps fractions, so 10 days give a factor of about 1.43
                    // rather than 1.
                    factor = days / 7f;
                    break;
                case PerMonth:
                    factor = days / 30f;       // This is only an estimation
                    break;
                case Adjustment:
                    factor = 1;
                    // A single adjustment row among the inputs makes the result a TotalSum instead
                    // of a Sum.
                    type = CareServicePlanRowType.TotalSum;
                    break;
                case NonRecurring:
                    factor = 1;
                    break;
                case TotalSum:
                    factor = 1;
                    break;
                default:
                    continue;
            }

            klvASum += row.getKlvAAmount() * factor;
            klvBSum += row.getKlvBAmount() * factor;
            klvCSum += row.getKlvCAmount() * factor;
            nonKlvSum += row.getNonKlvAmount() * factor;
        }

        return new CareServicePlanRow(klvASum, klvBSum, klvCSum, nonKlvSum, type);
    }
    // endregion
}
