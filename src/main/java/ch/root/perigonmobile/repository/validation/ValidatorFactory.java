/*
 * Builds the default WorkReportValidator from injected dependencies. Each call makes a fresh
 * WorkReportValidator and registers two group-level validators, then five item-level validators,
 * on it. All registered validators except one are newly constructed from the shared
 * ResourceProvider, ConfigurationProvider and WorkReportRepository. The overlap validator is the
 * single injected instance held by this factory, so every WorkReportValidator this factory returns
 * shares it.
 */
package ch.root.perigonmobile.repository.validation;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.workreport.BasicWorkReportItemValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportEmergencyProjectValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupCarePlanTaskExecutionStateValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportGroupDurationValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemAssessmentValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemOverlapValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportItemQuantityValidator;
import ch.root.perigonmobile.repository.validation.workreport.WorkReportValidator;
import ch.root.perigonmobile.util.ConfigurationProvider;

import javax.inject.Inject;

public final class ValidatorFactory {
    @NonNull
    private final ResourceProvider _resourceProvider;
    @NonNull
    private final ConfigurationProvider _configurationProvider;
    @NonNull
    private final WorkReportRepository _workReportRepository;
    /**
     * Kept as an injected instance rather than built per call like the other validators, so any
     * state it holds is shared by every validator this factory creates.
     */
    @NonNull
    private final WorkReportItemOverlapValidator _workReportItemOverlapValidator;

    @Inject
    ValidatorFactory(@NonNull ResourceProvider resourceProvider,
                     @NonNull ConfigurationProvider configurationProvider,
                     @NonNull WorkReportRepository workReportRepository,
                     @NonNull WorkReportItemOverlapValidator workReportItemOverlapValidator) {

        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
        _workReportRepository = workReportRepository;
        _workReportItemOverlapValidator = workReportItemOverlapValidator;
    }

    /**
     * Returns a new WorkReportValidator on each call. The only object reused between results is
     * the overlap validator.
     */
    public WorkReportValidator createDefaultWorkReportValidator() {
        WorkReportValidator validator = new WorkReportValidator(_resourceProvider);
        // Constructor argument order differs between validators: configuration comes first here,
        // and resources come first for the care plan validator. Swapping them will not compile,
        // because the two parameters have different types.
        validator.addGroupValidator(new WorkReportGroupDurationValidator(_configurationProvider, _resourceProvider));
        validator.addGroupValidator(new WorkReportGroupCarePlanTaskExecutionStateValidator(_resourceProvider, _configurationProvider));
        validator.addItemValidator(new BasicWorkReportItemValidator(_resourceProvider));
        validator.addItemValidator(new WorkReportItemAssessmentValidator(_resourceProvider));
        // The quantity and emergency-project validators also receive the work report repository
        // that was injected into this factory.
        validator.addItemValidator(new WorkReportItemQuantityValidator(_configurationProvider, _resourceProvider, _workReportRepository));
        // Registers the shared injected instance, not a new one.
        validator.addItemValidator(_workReportItemOverlapValidator);
        validator.addItemValidator(new WorkReportEmergencyProjectValidator(_workReportRepository, _configurationProvider, _resourceProvider));
        return validator;
    }
}
