/*
 * Checks that a planned time has at least one product whose billable flag matches the project
 * kind. If ConfigurationProvider reports the project id as external, a billable product is
 * required; otherwise a non-billable one is. The outer class validates an already resolved project
 * id and product list. The nested Live class gathers those inputs reactively: it combines the
 * project id from ProjectDao with the products linked in the schedule data, falls back to a
 * caller-supplied id, and maps the result through the outer check. The two ValidatorParameter
 * classes differ: Live's version holds lookup keys, and the outer version holds resolved data.
 */
package ch.root.perigonmobile.repository.validation.timetrackingsuggestion;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.dao.ScheduleDao;
import ch.root.perigonmobile.data.entity.PlannedTime_Product;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.repository.validation.AsyncValidator;
import ch.root.perigonmobile.repository.validation.ValidationResult;
import ch.root.perigonmobile.repository.validation.Validator;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.aggregate.Aggregate;
import ch.root.perigonmobile.util.livedata.LiveDataUtils;
import ch.root.perigonmobile.vo.tuple.Pair;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class PlannedTimeProductValidator extends Validator<PlannedTimeProductValidator.ValidatorParameter> {

    @NonNull
    private final ResourceProvider _resourceProvider;
    @NonNull
    private final ConfigurationProvider _configurationProvider;

    PlannedTimeProductValidator(@NonNull ResourceProvider resourceProvider, @NonNull ConfigurationProvider configurationProvider) {
        super(resourceProvider);
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
    }

    @Override
    public ValidationResult validate(ValidatorParameter validatorParameter) {
        // A null parameter fails. Live produces one when neither the planned time nor the caller
        // supplies a project id.
        boolean isValid = validatorParameter != null;
        if (isValid) {
            boolean billToCompany = _configurationProvider.isExternalProjectId(validatorParameter.prjId);
            // For example, for an external project billToCompany is true, so a single product with
            // getBillable() true makes the result valid. For a non-external project, only a
            // product with getBillable() false counts.
            isValid = Aggregate.of(validatorParameter.products).any(product -> product.getBillable() == billToCompany);
        }
        // Message is empty on success; on failure it is the
        // validation_no_product_found_for_planned_time string.
        return new ValidationResult(isValid,
                isValid ? "" : _resourceProvider.getString(R.string.validation_no_product_found_for_planned_time));
    }

    /**
     * Reactive front end: it turns a planned-time id plus an optional fallback project id into a
     * LiveData of results.
     */
    public static final class Live implements AsyncValidator<Live.ValidatorParameter> {

        @NonNull
        private final ScheduleDao _scheduleDao;
        @NonNull
        private final ProductDao _productDao;
        @NonNull
        private final ProjectDao _projectDao;
        /**
         * Owned by this Live instance and built from the injected resource and configuration
         * providers.
         */
        @NonNull
        private final PlannedTimeProductValidator _validator;

        @Inject
        public Live(@NonNull ScheduleDao scheduleDao,
                    @NonNull ResourceProvider resourceProvider,
                    @NonNull ConfigurationProvider configurationProvider,
                    @NonNull ProductDao productDao,
                    @NonNull ProjectDao projectDao) {
            _scheduleDao = scheduleDao;
            _productDao = productDao;
            _projectDao = projectDao;
            _validator = new PlannedTimeProductValidator(resourceProvider, configurationProvider);
        }

        /**
         * Convenience overload that wraps the two keys in a Live.ValidatorParameter.
         */
        public LiveData<ValidationResult> validate(UUID plannedTimeId, Integer projectIdIfNotSpecifiedByPlannedTime) {
            return validate(new ValidatorParameter(plannedTimeId, projectIdIfNotSpecifiedByPlannedTime));
        }

        @Override
        public LiveData<ValidationResult> validate(ValidatorParameter input) {
            // Combines the planned time's project id with its resolved product list into one Pair,
            // so that a change in either one feeds a single result.
            LiveData<Pair<Integer, List<Product>>> dependencies = LiveDataUtils.aggregate(
                    _projectDao.getProjectIdForAssignment(input.plannedTimeId),
                    getProductsFromAssignment(input.plannedTimeId));
            // Converts each pair into the outer parameter, applying the fallback id. A null
            // parameter produced here still flows into validate, which reports it as invalid.
            LiveData<PlannedTimeProductValidator.ValidatorParameter> validatorParameter = Transformations.map(dependencies, aggregated -> createValidatorParameter(aggregated.first, input.projectIdIfNotSpecifiedByPlannedTime, aggregated.second));
            // Runs the synchronous check on every parameter that the chain emits.
            return Transformations.map(validatorParameter, _validator::validate);
        }

        // Falls back to the given project id when the planned time specifies none.
        private static PlannedTimeProductValidator.ValidatorParameter createValidatorParameter(Integer projectId, Integer fallbackProjectId, Iterable<Product> iterable) {
            // Returns null when both ids are null. Otherwise the chosen id is non-null, so
            // unboxing into the int prjId cannot fail. For example, projectId null with fallback 7
            // gives prjId 7, and projectId 3 with fallback 7 gives 3.
            return projectId == null && fallbackProjectId == null ? null :
                    new PlannedTimeProductValidator.ValidatorParameter(projectId == null ? fallbackProjectId : projectId, iterable);
        }

        /**
         * Resolves the planned time's product links and then loads those products. switchMap
         * replaces the ProductDao query each time the link list changes, so only the latest query
         * feeds the result.
         */
        private LiveData<List<Product>> getProductsFromAssignment(UUID plannedTimeId) {
            LiveData<List<PlannedTime_Product>> plannedTimeProducts = _scheduleDao.live().findPlannedTimeProducts(plannedTimeId);
            return Transformations.switchMap(plannedTimeProducts, plannedTimeProductList -> {
                // Collects the product ids of the link rows so they can be loaded in one findAll
                // call.
                List<UUID> productIds = Aggregate.of(plannedTimeProductList).map(PlannedTime_Product::getProductId).toList();
                // Maps each DAO row through Product.fromProduct into the Product type that the
                // validator inspects.
                return Transformations.map(_productDao.findAll(productIds), products -> Aggregate.of(products).map(Product::fromProduct).toList());
            });
        }

        /**
         * Lookup keys exactly as the caller supplies them, before the project and products are
         * resolved. The fallback id may be null.
         */
        public static class ValidatorParameter {
            final UUID plannedTimeId;
            final Integer projectIdIfNotSpecifiedByPlannedTime;

            public ValidatorParameter(UUID plannedTimeId, Integer projectIdIfNotSpecifiedByPlannedTime) {
                this.plannedTimeId = plannedTimeId;
                this.projectIdIfNotSpecifiedByPlannedTime = projectIdIfNotSpecifiedByPlannedTime;
            }
        }
    }

    /**
     * Resolved input: a concrete project id, stored as a primitive so it cannot be null, and the
     * products to test.
     */
    static class ValidatorParameter {

        final int prjId;
        final Iterable<Product> products;

        ValidatorParameter(int prjId, Iterable<Product> products) {
            this.prjId = prjId;
            this.products = products;
        }
    }
}
