package ch.root.perigonmobile.data.entity;

import java.util.Date;

/**
 * The reason given for rejecting a to-do, sent as the request body.
 */
public class Reason {
    public final Date Date;
    public final String Text;

    public Reason(Date date, String text) {
        Date = date;
        Text = text;
    }
}
