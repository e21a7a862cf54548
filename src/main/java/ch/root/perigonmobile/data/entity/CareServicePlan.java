/*
 * Lays a care service plan's rows out in a fixed array of seven slots and adds two rows built by
 * CareServicePlanRow.createSumRow over the plan's validity dates. Slots 0 to 3 hold the first
 * non-recurring, per-day, per-week and per-month row, and slot 5 holds the first adjustment. Slot
 * 4 holds the subtotal and slot 6 the total including the adjustment.
 */
package ch.root.perigonmobile.data.entity;

import java.util.Date;
import java.util.List;

/**
 * Perigon: CareServicePlan
 */
@SuppressWarnings("unused")
public class CareServicePlan {
    private List<CareServicePlanRow> Rows;
    private Date ValidFrom;
    private Date ValidThru;

    // region Public properties
    public CareServicePlanRow[] getRows() {
        // Initialize lines
        CareServicePlanRow[] rows = new CareServicePlanRow[7];
        // With no row list, all seven slots stay null and no sum rows are built.
        if (Rows == null) {
            return rows;
        }

        for (CareServicePlanRow row : Rows) {
            if (row == null) {
                continue;
            }

            int index;
            switch (row.getType()) {
                case NonRecurring:
                    index = 0;
                    break;
                case PerDay:
                    index = 1;
                    break;
                case PerWeek:
                    index = 2;
                    break;
                case PerMonth:
                    index = 3;
                    break;
                case Adjustment:
                    index = 5;
                    break;
                default:
                    continue;
            }

            // Only use first row of each type
            if (rows[index] == null) {
                rows[index] = row;
            }
        }

        // Calculate sums
        CareServicePlanRow recurringRow = rows[1];
        // Only one recurring row enters the subtotal, chosen in the order per day, per week, per
        // month. With a per-week and a per-month row but no per-day row, only the per-week row is
        // counted.
        if (recurringRow == null) {
            recurringRow = rows[2];
            if (recurringRow == null) {
                recurringRow = rows[3];
            }
        }

        rows[4] = CareServicePlanRow.createSumRow(ValidFrom, ValidThru, rows[0], recurringRow);
        rows[6] = CareServicePlanRow.createSumRow(ValidFrom, ValidThru, rows[4], rows[5]);

        return rows;
    }

    public Date getValidFrom() {
        return ValidFrom;
    }

    public Date getValidThru() {
        return ValidThru;
    }
    // endregion
}
