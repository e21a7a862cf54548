/*
 * Holds the views shared by care plan list rows and the rules for showing them. The constructor
 * looks up the content text, the selection checkbox, the validity text and two link icons.
 * Subclass bind methods call the helpers to reset padding, show or hide the checkbox and set the
 * activated state, and to set the diagnosis link icons.
 */
package ch.root.perigonmobile.care.careplan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.enumeration.VerifiedDiagnosisType;
import ch.root.perigonmobile.tools.ViewUtilities;
import ch.root.perigonmobile.widget.ViewFactory;

import java.util.Set;

abstract class CarePlanItemViewHolder extends RecyclerView.ViewHolder {

    protected final View _view;
    protected final TextView _contentView;
    protected final CheckBox _selected;
    protected final TextView _validityView;
    protected final ImageView _careTypeView;
    protected final ImageView _assistanceTypeView;

    public CarePlanItemViewHolder(View view) {

        super(view);
        _view = view;
        _contentView = view.findViewById(R.id.content);
        _selected = view.findViewById(R.id.selected);
        _validityView = view.findViewById(R.id.validity);
        _careTypeView = view.findViewById(R.id.is_linked_to_care_verified_diagnosis);
        _assistanceTypeView = view.findViewById(R.id.is_linked_to_assistance_verified_diagnosis);
    }

    protected void updateTypeIconVisibility(boolean showTypeIcons, Set<VerifiedDiagnosisType> types) {

        boolean isLinkedToAssistance = types.contains(VerifiedDiagnosisType.ASSISTANCE);
        boolean isLinkedToCare = types.contains(VerifiedDiagnosisType.CARE);

        // When icons are disabled both icons are GONE; otherwise each icon shows only if a linked
        // diagnosis of its type exists.
        _assistanceTypeView.setVisibility(showTypeIcons ? ViewUtilities.getVisibleGone(isLinkedToAssistance) : View.GONE);
        _careTypeView.setVisibility(showTypeIcons ? ViewUtilities.getVisibleGone(isLinkedToCare) : View.GONE);

        // INVISIBLE keeps the icon's space, unlike GONE. For example, with icons enabled and an
        // empty type set, the assistance icon is GONE and the care icon is INVISIBLE.
        boolean alignLeft = (showTypeIcons && !isLinkedToAssistance && !isLinkedToCare);
        if (alignLeft) {
            _careTypeView.setVisibility(View.INVISIBLE); // Align it to the left margin
        }
    }


    protected void fixViewPadding() {

        final int mediumMargin = ViewFactory.getMediumSpace();
        // The same medium space is applied on all four sides each time this runs.
        _view.setPadding(mediumMargin, mediumMargin, mediumMargin, mediumMargin);
    }

    protected void updateCheckedState(boolean selectable, boolean checked) {

        // The checkbox is shown only in selectable mode, and the row's activated state follows the
        // checked flag.
        _selected.setVisibility(ViewUtilities.getVisibleGone(selectable));
        _selected.setChecked(checked);
        _view.setActivated(checked);
    }

    @Override
    public String toString() {
        // Adds the row's current content text to the default holder description.
        return super.toString() + " '" + _contentView.getText() + "'";
    }
}
