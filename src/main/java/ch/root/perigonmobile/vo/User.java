package ch.root.perigonmobile.vo;

import ch.root.perigonmobile.data.entity.ServiceUser;

/**
 * Simplified user object that holds only the employee id.
 */
public class User {
    public final String resId;

    public User(ServiceUser serviceUser) {
        // A null service user yields a null resId instead of throwing.
        this.resId = serviceUser == null ? null : serviceUser.getEmployeeId();
    }

    public User(String resId) {
        this.resId = resId;

    }
}
