/*
 * Navigation entry for one assessment group that tracks selection and a validation status, turning
 * the status into a bindable status icon id.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.NavigationViewItemValidationStatus;

public class BesaAssessmentNavigationItem extends BaseItem {

    private boolean _isSelected;
    private int _group;
    private int _statusImageResourceId;
    private NavigationViewItemValidationStatus _status;

    /**
     * The group is unboxed, so a null argument throws NullPointerException; the initial Nothing
     * status sets the icon id to -1.
     */
    public BesaAssessmentNavigationItem(Integer group) {
        _group = group;
        setStatus(NavigationViewItemValidationStatus.Nothing);
    }

    public boolean isSelected() {
        return _isSelected;
    }

    /**
     * Selection changes send no binding notification.
     */
    public void setSelected(boolean selected) {
        _isSelected = selected;
    }

    @Bindable
    public int getStatusImageResourceId() {
        return _statusImageResourceId;
    }

    /**
     * Notifies binding, so status changes reach bound icons.
     */
    public void setStatusImageResourceId(int statusImageResourceId) {
        _statusImageResourceId = statusImageResourceId;
        notifyPropertyChanged(BR.statusImageResourceId);
    }

    public int getGroup() {
        return _group;
    }

    public void setGroup(int group) {
        _group = group;
    }

    NavigationViewItemValidationStatus getStatus() {
        return _status;
    }

    /**
     * Error and Completed map to their drawables and every other status sets -1. A null status
     * throws NullPointerException in the switch after the field has already been overwritten.
     */
    public void setStatus(NavigationViewItemValidationStatus status) {
        _status = status;

        switch (_status) {
            default: {
                setStatusImageResourceId(-1);
                break;
            }
            case Error: {
                setStatusImageResourceId(R.drawable.rai_assessment_group_error);
                break;
            }
            case Completed: {
                setStatusImageResourceId(R.drawable.rai_assessment_group_completed);
                break;
            }
        }
    }
}
