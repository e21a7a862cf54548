package ch.root.perigonmobile.perigoninfodata.folder;

import java.util.Date;
import java.util.UUID;

/**
 * Parameters of one folder load: messages sent after {@code through} and no later than
 * {@code from}, at most {@code count} of them (0 means no limit), optionally for one customer.
 * The token identifies the load towards the listeners.
 */
public class MessageLoadRequest
{
    private Date _from;
    private Date _through;
    private int _count;
    private final boolean _refresh;
    private final String _token;
    private UUID _customerId;

    /**
     * Loads the newest {@code count} messages.
     */
    MessageLoadRequest(int count, boolean refresh, String token)
    {
        this(null, null, count, refresh, token);
    }

    /**
     * Loads all messages in the range (through, from].
     */
    MessageLoadRequest(Date from, Date through, boolean refresh, String token)
    {
        this(from, through, 0, refresh, token);
    }

    /**
     * Loads up to {@code count} messages sent no later than {@code from}.
     */
    MessageLoadRequest(Date from, int count, boolean refresh, String token)
    {
        this(from, null, count, refresh, token);
    }

    private MessageLoadRequest(Date from, Date through, int count, boolean refresh, String token)
    {
        _from = from;
        _through = through;
        _count = count;
        _refresh = refresh;
        _token = token;
    }

    public Date getFrom()
    {
        return _from;
    }

    void setFrom(Date from)
    {
        _from = from;
    }

    public Date getThrough()
    {
        return _through;
    }

    public int getCount()
    {
        return _count;
    }

    void setCount(int count)
    {
        _count = count;
    }

    public boolean isRefresh()
    {
        return _refresh;
    }

    public String getToken()
    {
        return _token;
    }

    public UUID getCustomerId()
    {
        return _customerId;
    }

    void setCustomerId(UUID customerId)
    {
        _customerId = customerId;
    }
}
