/*
 * Immutable value for a geocoded place: street, postal code and city, plus nullable boxed
 * coordinates and the geocode accuracy.
 */
package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.data.enumeration.GeocodeAccuracy;

public class Location {
    public final String street;
    public final String postalCode;
    public final String city;
    public final Double longitude;
    public final Double latitude;
    public final GeocodeAccuracy coordinateAccuracy;

    /**
     * Longitude comes before latitude in this signature, so swapping the arguments silently
     * transposes the point.
     */
    public Location(
            String street,
            String postalCode,
            String city,
            Double longitude,
            Double latitude,
            GeocodeAccuracy coordinateAccuracy) {
        this.street = street;
        this.postalCode = postalCode;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateAccuracy = coordinateAccuracy;
    }
}
