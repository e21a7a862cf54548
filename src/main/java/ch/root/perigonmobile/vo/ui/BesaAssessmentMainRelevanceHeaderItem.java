/*
 * Bindable header holding three nullable relevance flags for customer interview, customer
 * observation and figure interview, plus a read-only switch.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;

public class BesaAssessmentMainRelevanceHeaderItem extends BaseItem {

    /**
     * Boxed, so each flag can also be null, and its getter returns null until it is set.
     */
    private Boolean _isCustomerInterviewRelevant;
    private Boolean _isCustomerObservationRelevant;
    private Boolean _isFigureInterviewRelevant;
    private boolean _readOnly;

    @Bindable
    public Boolean getIsCustomerInterviewRelevant() {
        return _isCustomerInterviewRelevant;
    }

    public void setIsCustomerInterviewRelevant(Boolean isCustomerInterviewRelevant) {
        _isCustomerInterviewRelevant = isCustomerInterviewRelevant;
        // Each setter stores its value and notifies its generated binding id so bound views
        // refresh; unlike BesaAssessmentRelevanceHeaderItem, setting one flag never changes
        // another.
        notifyPropertyChanged(BR.isCustomerInterviewRelevant);
    }

    @Bindable
    public Boolean getIsFigureInterviewRelevant() {
        return _isFigureInterviewRelevant;
    }

    public void setIsFigureInterviewRelevant(Boolean isFigureInterviewRelevant) {
        _isFigureInterviewRelevant = isFigureInterviewRelevant;
        notifyPropertyChanged(BR.isFigureInterviewRelevant);
    }

    @Bindable
    public Boolean getIsCustomerObservationRelevant() {
        return _isCustomerObservationRelevant;
    }

    public void setIsCustomerObservationRelevant(Boolean isCustomerObservationRelevant) {
        _isCustomerObservationRelevant = isCustomerObservationRelevant;
        notifyPropertyChanged(BR.isCustomerObservationRelevant);
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    /**
     * Not bindable and sends no notification; views pick it up only on rebind.
     */
    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }
}
