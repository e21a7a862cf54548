/*
 * Holds one quantity change for a work report item: the item id, a start time, the new quantity
 * and the quantity type. All four fields are final and set only in the constructor, and the Joda
 * DateTime is itself immutable.
 */
package ch.root.perigonmobile.repository;

import ch.root.perigonmobile.data.entity.WorkReportItem;

import java.util.UUID;

import org.joda.time.DateTime;

public class WorkReportItemQuantityChangeRequest
{
  private final UUID _workReportItemId;
  private final DateTime _startDateTime;
  /**
   * Stored exactly as given. There is no check for negative or non-finite values, and null is
   * accepted for the other three arguments.
   */
  private final double _quantity;
  private final WorkReportItem.WorkReportItemQuantityType _quantityType;

  public WorkReportItemQuantityChangeRequest(UUID workReportItemId,
                                             DateTime startDateTime,
                                             double quantity,
                                             WorkReportItem.WorkReportItemQuantityType quantityType)
  {
    _workReportItemId = workReportItemId;
    _startDateTime = startDateTime;
    _quantity = quantity;
    _quantityType = quantityType;
  }

  public UUID getWorkReportItemId()
  {
    return _workReportItemId;
  }

  public DateTime getStartDateTime()
  {
    return _startDateTime;
  }

  public double getQuantity()
  {
    return _quantity;
  }

  public WorkReportItem.WorkReportItemQuantityType getQuantityType()
  {
    return _quantityType;
  }
}
