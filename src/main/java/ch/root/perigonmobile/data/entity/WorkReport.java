/*
 * Bundles the customers, items, groups, customer addresses and products of one work report as
 * public lists, with no behaviour; each list is null until assigned.
 */
package ch.root.perigonmobile.data.entity;

import java.util.ArrayList;

/**
 * The WorkReport entity.
 */
public class WorkReport {
    @SuppressWarnings("unused")
    public ArrayList<Customer> Customers;
    @SuppressWarnings("unused")
    public ArrayList<WorkReportItem> WorkReportItems;
    @SuppressWarnings("unused")
    public ArrayList<WorkReportGroup> WorkReportGroups;
    @SuppressWarnings("unused")
    public ArrayList<Address> CustomerAddresses;
    @SuppressWarnings("unused")
    public ArrayList<Product> Products;
}
