/*
 * Three owner constants, each carrying an int value. fromInt reverses the mapping for 1 and 2, and
 * returns ACTIVITY for 0 and for any unknown number, such as 7 or -1.
 */
package ch.root.perigonmobile.vo.ui;

public enum ViewModelLifecycleOwner {
    ACTIVITY(0),
    PARENT_FRAGMENT(1),
    TARGET_FRAGMENT(2);

    public final int value;

    ViewModelLifecycleOwner(int value) {
        this.value = value;
    }

    public static ViewModelLifecycleOwner fromInt(int id) {
        switch (id) {
            case 1:
                return PARENT_FRAGMENT;
            case 2:
                return TARGET_FRAGMENT;
            default:
                return ACTIVITY;
        }
    }
}
