package ch.root.perigonmobile.data.entity;

import java.util.Comparator;

/**
 * Orders WorkContexts by DepartmentId. All WorkContexts with DepartmentId = Null will be at the end.
 */
public class WorkContextDepartmentIdComparator implements Comparator<WorkContext> {

    @Override
    public int compare(WorkContext object1, WorkContext object2) {
        Integer id1 = object1.getDepartmentId();
        Integer id2 = object2.getDepartmentId();
        // Null department ids sort after every non-null id, and two nulls compare equal. For
        // example, ids null, 5, 2 sort to 2, 5, null.
        if (id1 == null && id2 == null) {
            return 0;
        }
        if (id1 == null) {
            return 1;
        }
        if (id2 == null) {
            return -1;
        }
        return id1.compareTo(id2);
    }
}
