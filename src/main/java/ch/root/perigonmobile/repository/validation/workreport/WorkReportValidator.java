/*
 * Combines several validators into one pass over a work report group row: group-level validators
 * check the row, then item-level validators check each of its work report items. The synchronous
 * class yields a single boolean result, while the nested Live variant chains LiveData results so
 * that the first invalid one is reported. Validators are registered through the add methods before
 * validate is called. Both classes keep them in hash sets, so equal validators are kept once and
 * their run order is not fixed.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.workreportdata.WorkReportGroupRowData;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class WorkReportValidator extends Validator<WorkReportGroupRowData> {
    private final Set<Validator<WorkReportItem>> _itemValidators = new HashSet<>();
    private final Set<Validator<WorkReportGroupRowData>> _groupValidators = new HashSet<>();

    public WorkReportValidator(ResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    public void addItemValidator(Validator<WorkReportItem> itemValidator) {
        _itemValidators.add(itemValidator);
    }

    public void addGroupValidator(Validator<WorkReportGroupRowData> groupValidator) {
        _groupValidators.add(groupValidator);
    }

    @Override
    public ValidationResult validate(WorkReportGroupRowData validationParameter) {
        boolean isValid = true;

        for(Validator<WorkReportGroupRowData> groupValidator : _groupValidators) {
            if(!groupValidator.isValid(validationParameter)) {
                isValid = false;
                break;
            }
        }

        // Item validators run only when every group validator passed.
        if(isValid) {
            for (WorkReportItem workReportItem : validationParameter.getWorkReportItems()) {
                for(Validator<WorkReportItem> itemValidator : _itemValidators) {
                    if(!itemValidator.isValid(workReportItem)) {
                        isValid = false;
                        // This break leaves only the inner loop, so the remaining items are still
                        // checked although the result is already invalid.
                        break;
                    }
                }
            }
        }

        return new ValidationResult(isValid, "todo");
    }

    public static final class Live implements AsyncValidator<WorkReportGroupRowData> {
        private final Set<AsyncValidator<WorkReportItem>> _itemValidators = new HashSet<>();
        private final Set<AsyncValidator<WorkReportGroupRowData>> _groupValidators = new HashSet<>();

        public void addItemValidator(AsyncValidator<WorkReportItem> itemValidator) {
            _itemValidators.add(itemValidator);
        }

        public void addGroupValidator(AsyncValidator<WorkReportGroupRowData> groupValidator) {
            _groupValidators.add(groupValidator);
        }

        @Override
        public LiveData<ValidationResult> validate(WorkReportGroupRowData validationParameter) {
            // Every validator's validate is called here, before any result is observed. The queue
            // only fixes the order in which results are inspected: group results first, then item
            // results item by item.
            Queue<LiveData<ValidationResult>> validationQueue = new LinkedList<>();

            for (AsyncValidator<WorkReportGroupRowData> validator : _groupValidators) {
                validationQueue.add(validator.validate(validationParameter));
            }

            for (WorkReportItem workReportItem : validationParameter.getWorkReportItems()) {
                for (AsyncValidator<WorkReportItem> validator : _itemValidators) {
                    validationQueue.add(validator.validate(workReportItem));
                }
            }

            return processValidatorQueue(validationQueue);
        }

        // Runs the queued validations one after another and stops at the first invalid result.
        private static LiveData<ValidationResult> processValidatorQueue(Queue<LiveData<ValidationResult>> validationQueue) {
            MediatorLiveData<ValidationResult> validationResult = new MediatorLiveData<>();
            // An empty queue, including the case with no validators registered, resolves at once
            // to valid with a null message.
            if (validationQueue.isEmpty()) {
                validationResult.setValue(new ValidationResult(true, null));
            } else {
                var validationLiveData = validationQueue.poll();
                // The head's result is handled through LiveDataUtils.once. A null or invalid
                // result is published as the final value; otherwise the rest of the queue is
                // processed recursively and its values are forwarded. The same queue object is
                // shared by every recursion level, and each level has polled one entry.
                LiveDataUtils.once(validationResult, validationLiveData, result -> {
                    if (result == null || !result.isValid) {
                        validationResult.setValue(result);
                    } else {
                        var nextValidationResult = processValidatorQueue(validationQueue);
                        validationResult.addSource(nextValidationResult, validationResult::setValue);
                    }
                });
            }

            return validationResult;
        }
    }
}
