/*
 * Collects quantity change requests in the order they are added. Nothing is checked on the way in,
 * so null or duplicate requests are kept.
 */
package ch.root.perigonmobile.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkReportItemQuantityBulkChangeRequest
{
  private final ArrayList<WorkReportItemQuantityChangeRequest> _requests;

  public WorkReportItemQuantityBulkChangeRequest()
  {
    _requests = new ArrayList<>();
  }

  public List<WorkReportItemQuantityChangeRequest> getRequests()
  {
    // Returns a new list on each call, so changes to it do not affect the collected requests.
    return new ArrayList<>(_requests);
  }

  public void add(WorkReportItemQuantityChangeRequest request)
  {
    _requests.add(request);
  }

  public void addAll(Collection<WorkReportItemQuantityChangeRequest> requests)
  {
    _requests.addAll(requests);
  }
}
