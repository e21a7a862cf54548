/*
 * Immutable holder that pairs a Contact with an employee id string and a nullable Integer project
 * id, stored exactly as passed.
 */
package ch.root.perigonmobile.db.entity;

public final class ContactDialogOverview {
    public final Contact contact;

    public final String employeeId;

    public final Integer projectId;

    public ContactDialogOverview(Contact contact, String employeeId, Integer projectId) {
        this.contact = contact;
        this.employeeId = employeeId;
        this.projectId = projectId;
    }
}
