/*
 * Builds a PagedRosterDataSource from the listener and repository fixed at construction, plus the
 * initial load date and resource id set most recently. The setters only affect sources created
 * after them, so a caller sets the new values first and then invalidates the current source, which
 * makes the paging library call create again.
 */
package ch.root.perigonmobile.scheduledata;

import androidx.paging.DataSource;

import java.util.Date;
import java.util.UUID;

/**
 * Creates a PagedRosterDataSource for the current resource and initial load date; each
 * invalidation creates a new one.
 */
public class RosterDataSourceFactory extends DataSource.Factory<Integer, RosterListItem>
{
    private final IPageKeyedDataSourceListener _listener;
    private final RosterRepository _repository;
    private Date _initialLoadDate;
    private UUID _resourceId;

    RosterDataSourceFactory(IPageKeyedDataSourceListener listener, RosterRepository repository)
    {
        _listener = listener;
        _repository = repository;
    }

    void setInitialLoadDate(Date initialLoadDate)
    {
        _initialLoadDate = initialLoadDate;
    }

    void setResourceId(UUID resourceId)
    {
        _resourceId = resourceId;
    }

    @Override
    public DataSource<Integer, RosterListItem> create()
    {
        return new PagedRosterDataSource(_listener, _initialLoadDate, _repository, _resourceId);
    }
}
