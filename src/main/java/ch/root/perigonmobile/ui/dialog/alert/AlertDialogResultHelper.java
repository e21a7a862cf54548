package ch.root.perigonmobile.ui.dialog.alert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.root.perigonmobile.care.careplan.CarePlanInfoEditFragment;
import ch.root.perigonmobile.data.entity.CarePlanInfo;
import ch.root.perigonmobile.data.enumeration.CarePlanTaskSelectionDialogType;
import ch.root.perigonmobile.widget.CarePlanTaskTypeSelectionListener;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * Helper class to process the result from the {@link AlertDialogFactory} alert dialogs.
 */
public final class AlertDialogResultHelper {

    private AlertDialogResultHelper() {
    }

    /**
     * Create a care plan information edit fragment with the respective type.
     *
     * @param actionNumber      zero based integer of the menu item from the care plan information abbreviation dialog.
     * @param customerId        the ID of the customer to which the care plan info is linked to.
     * @param linkedDiagnosisId the linked diagnosis ID (optional), to which the information is linked to.
     * @return the edit fragment for care plan information, or null if the number has no type
     */
    public static CarePlanInfoEditFragment getCarePlanInfoEditFragment(
            int actionNumber,
            @NonNull UUID customerId,
            @Nullable UUID linkedDiagnosisId) {

        // Indices 0 to 3 follow the item order of AlertDialogFactory.showCarePlanInfoDialog. Any
        // other number, including -1, returns null.
        CarePlanInfoEditFragment carePlanInfoEditFragment = null;
        switch (actionNumber) {
            case 0:
                carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(
                        null, customerId, CarePlanInfo.CarePlanInfoType.Target, linkedDiagnosisId);
                break;
            case 1:
                carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(
                        null, customerId, CarePlanInfo.CarePlanInfoType.Intermediate, linkedDiagnosisId);
                break;
            case 2:
                carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(
                        null, customerId, CarePlanInfo.CarePlanInfoType.Final, linkedDiagnosisId);
                break;
            case 3:
                carePlanInfoEditFragment = CarePlanInfoEditFragment.newInstance(
                        null, customerId, CarePlanInfo.CarePlanInfoType.ProblemComment, linkedDiagnosisId);
                break;
            default:
                break;
        }
        return carePlanInfoEditFragment;
    }

    /**
     * Notifies the CarePlanTaskTypeSelectionListener based on the selection.
     * RAI => onCarePlanTask
     * BESA => onBesaCarePlanTask
     * WOUND => onWoundTask
     * NURSING_HOME => onNursingHomeTask
     *
     * @param actionNumber            the action number from dialog interface
     * @param serializedOptionMapping the mapper map with the actionnumber, ordered.
     * @param listener                the listener to notify about the selected task
     */
    public static void notifyCarePlanTaskSelectionListener(Integer actionNumber, Serializable serializedOptionMapping, CarePlanTaskTypeSelectionListener listener) {
        // A null actionNumber or a mapping that is not a Map does nothing. The cast is unchecked,
        // and keys must be Integer for the lookup to match.
        if (actionNumber != null && serializedOptionMapping instanceof Map) {
            final Map<Integer, CarePlanTaskSelectionDialogType> optionMap = (Map<Integer, CarePlanTaskSelectionDialogType>) serializedOptionMapping;

            boolean isRAIOptionClicked = optionMap.get(actionNumber) == CarePlanTaskSelectionDialogType.RAI;
            boolean isBESAOptionClicked = optionMap.get(actionNumber) == CarePlanTaskSelectionDialogType.BESA;
            boolean isWoundOptionClicked = optionMap.get(actionNumber) == CarePlanTaskSelectionDialogType.WOUND;
            boolean isNursingHomeOptionClicked = optionMap.get(actionNumber) == CarePlanTaskSelectionDialogType.NURSING_HOME;

            // At most one listener method runs. An index with no entry, or with a type outside
            // these four, notifies nothing, and the listener is used only when a match exists.
            if (isRAIOptionClicked) {
                listener.onCarePlanTask();
            } else if (isBESAOptionClicked) {
                listener.onBesaCarePlanTask();
            } else if (isWoundOptionClicked) {
                listener.onWoundTask();
            } else if (isNursingHomeOptionClicked) {
                listener.onNursingHomeTask();
            }
        }
    }
}
