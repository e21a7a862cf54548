/*
 * Bundles work report group rows, a product collection and the interval they represent into one
 * value with public final fields.
 */
package ch.root.perigonmobile.redesignadapter;

import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.Collection;

import org.joda.time.Interval;

public final class WorkReportDataResult
{
    public final Collection<WorkReportGroupRowData> rows;
    public final Collection<Product> products;
    public final Interval representedInterval;

    /**
     * This constructor is package-private and stores the given collections by reference, without
     * copying them.
     */
    WorkReportDataResult(final Collection<WorkReportGroupRowData> rows, final Collection<Product> products, final Interval interval)
    {
        this.rows = rows;
        this.products = products;
        this.representedInterval = interval;
    }
}
