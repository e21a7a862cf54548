/*
 * Per-group relevance header whose three bindable flags keep one rule: customer observation is
 * relevant whenever either interview is. Turning an interview on turns observation on, and turning
 * observation off turns both interviews off, with each setter notifying its own binding id.
 * setSelectedItems loads all three flags from a set of SectionRelevances.
 */
package ch.root.perigonmobile.vo.ui;

import androidx.databinding.Bindable;

import ch.root.perigonmobile.BR;
import ch.root.perigonmobile.data.enumeration.SectionRelevances;

import java.util.Set;

public class BesaAssessmentRelevanceHeaderItem extends BaseItem {
    /**
     * All flags start true, so a new header marks every section relevant.
     */
    private boolean _hasItems = true;
    private boolean _isCustomerInterviewRelevant = true;
    private boolean _isFigureInterviewRelevant = true;
    private boolean _isCustomerObservationRelevant = true;
    private Integer _groupNumber;
    private boolean _readOnly;

    public BesaAssessmentRelevanceHeaderItem(Integer groupNumber) {
        _groupNumber = groupNumber;
    }

    public boolean hasItems() {
        return _hasItems;
    }

    public void setHasItems(boolean hasItems) {
        _hasItems = hasItems;
    }

    public String getPropertyName() {
        // Builds the binding property name from the group, e.g. group 3 gives
        // "sectionRelevances3"; null when no group was given.
        return null != _groupNumber ? ("sectionRelevances" + _groupNumber) : null;
    }

    @Bindable
    public boolean isCustomerInterviewRelevant() {
        return _isCustomerInterviewRelevant;
    }

    public void setCustomerInterviewRelevant(boolean customerInterviewRelevant) {
        _isCustomerInterviewRelevant = customerInterviewRelevant;
        // The nested call cannot loop: it turns observation on, which cascades nothing.
        if (customerInterviewRelevant && !_isCustomerObservationRelevant) {
            setCustomerObservationRelevant(true);
        }
        notifyPropertyChanged(BR.customerInterviewRelevant);
    }

    @Bindable
    public boolean isFigureInterviewRelevant() {
        return _isFigureInterviewRelevant;
    }

    public void setFigureInterviewRelevant(boolean figureInterviewRelevant) {
        _isFigureInterviewRelevant = figureInterviewRelevant;
        if (figureInterviewRelevant && !_isCustomerObservationRelevant) {
            setCustomerObservationRelevant(true);
        }
        notifyPropertyChanged(BR.figureInterviewRelevant);
    }

    @Bindable
    public boolean isCustomerObservationRelevant() {
        return _isCustomerObservationRelevant;
    }

    public void setCustomerObservationRelevant(boolean customerObservationRelevant) {
        _isCustomerObservationRelevant = customerObservationRelevant;
        // Clearing observation clears the interviews; their setters receive false, so they do not
        // call back here.
        if (!customerObservationRelevant) {
            if (_isFigureInterviewRelevant) {
                setFigureInterviewRelevant(false);
            }

            if (_isCustomerInterviewRelevant) {
                setCustomerInterviewRelevant(false);
            }
        }
        notifyPropertyChanged(BR.customerObservationRelevant);
    }

    public Integer getGroupNumber() {
        return _groupNumber;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    public void setSelectedItems(Set<SectionRelevances> values) {
        // Observation is applied first, so interviews set afterwards can restore it. Example:
        // {CUSTOMER_INTERVIEW} first clears all three, then turns customer interview and
        // observation back on, leaving figure interview off.
        setCustomerObservationRelevant(values.contains(SectionRelevances.CUSTOMER_OBSERVATION));
        setCustomerInterviewRelevant(values.contains(SectionRelevances.CUSTOMER_INTERVIEW));
        setFigureInterviewRelevant(values.contains(SectionRelevances.ATTACHEMENT_FIGURE_INTERVIEW));
    }
}
