/*
 * Checks a work report item's quantity against an upper bound for services and a lower bound that
 * depends on the kind of item. A null item or a null quantity fails with no message. A service may
 * not exceed the configured maximum group duration, and every item must reach getMinQuantity,
 * which is 1 unless a material's product defines finer decimal places. When both bounds fail, the
 * minimum-quantity message replaces the maximum message.
 */
package ch.root.perigonmobile.repository.validation.workreport;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.entity.WorkReportItem;
import ch.root.perigonmobile.repository.implementation.WorkReportRepository;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.util.ConfigurationProvider;

public class WorkReportItemQuantityValidator extends Validator<WorkReportItem> {
    private final ConfigurationProvider _configurationProvider;
    private final WorkReportRepository _workReportRepository;

    public WorkReportItemQuantityValidator(
            ConfigurationProvider configurationProvider,
            ResourceProvider resourceProvider,
            WorkReportRepository workReportRepository) {
        super(resourceProvider);
        _configurationProvider = configurationProvider;
        _workReportRepository = workReportRepository;
    }

    @Override
    public ValidationResult validate(WorkReportItem workReportItem) {
        boolean isValid = workReportItem != null && workReportItem.getQuantity() != null;
        String message = null;

        if (isValid) {
            // Only values strictly above the maximum fail, so a service equal to the maximum
            // passes.
            if (workReportItem.isService() && (workReportItem.getQuantity() > _configurationProvider.getMaxReportGroupDuration())) {
                message = resourceProvider.getString(R.string.all_validation_max_value, _configurationProvider.getMaxReportGroupDuration());
                isValid = false;
            }

            double minQuantity = getMinQuantity(workReportItem);
            // The maximum check's result is saved because the next line overwrites isValid. For
            // example, a service of 700 with a maximum of 600 passes the minimum of 1, so isValid
            // is restored to false and the maximum message stays.
            final boolean isValidByMaximum = isValid;
            isValid = !(workReportItem.getQuantity() < minQuantity);

            if (!isValid) {
                // This overwrites any maximum message. For example, a service of 0 reports a
                // minimum of 1.
                message = resourceProvider.getString(R.string.card_work_report_error_zero_quantity, getMinQuantityAsString(minQuantity));
            } else {
                isValid = isValidByMaximum;
            }
        }

        return new ValidationResult(isValid, message);
    }

    private String getMinQuantityAsString(double quantity) {
        // Prints a minimum of 1.0 as "1", while other minimums such as 0.01 use the default text
        // of String.valueOf.
        return DoubleT.isEqual(quantity, 1, 0.000001) ? String.valueOf(1) : String.valueOf(quantity);
    }

    private double getMinQuantity(WorkReportItem workReportItem) {
        // Only a material whose product is found and has a one-, two- or three-digit decimal
        // format gets a finer minimum. Services, unknown products and other formats fall back to
        // 1.0. For example, TWO_DIGITS gives 0.01, so 0.005 fails and 0.01 passes.
        if (workReportItem.isMaterial()) {
            Product product = _workReportRepository.getProductOld(workReportItem.getProductId());

            if (product != null) {
                switch (product.getDecimalFormat()) {
                    case ONE_DIGIT:
                        return 0.1;
                    case TWO_DIGITS:
                        return 0.01;
                    case THREE_DIGITS:
                        return 0.001;
                }
            }
        }
        return 1.0;
    }

}
