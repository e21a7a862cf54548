/*
 * Lists four delivery states as a plain enum with no stored numeric codes.
 */
package ch.root.perigonmobile.data.enumeration;

public enum DeliveryStatus
{
    Read,
    Received,
    Sent,
    Unsent
}
