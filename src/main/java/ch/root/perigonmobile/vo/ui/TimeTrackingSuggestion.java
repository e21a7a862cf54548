/*
 * Suggestion row for starting the next time tracking. It carries an optional planned time id,
 * customer and product info, and a title and subtitle. The base Builder sets these through chained
 * with-methods, and createTimeTrackingSuggestion turns it into an item. The two deprecated
 * subclasses fill the same builder inside their constructors: they take the subtitle from a string
 * resource and compose the title from names through a supplement format resource.
 */
package ch.root.perigonmobile.vo.ui;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.PlannedTime;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.vo.CustomerInfo;
import ch.root.perigonmobile.vo.ProductInfo;

import java.util.UUID;

public class TimeTrackingSuggestion extends BaseItem {
    private static final String TAG = TimeTrackingSuggestion.class.getName();

    public static final String TYPE_NO_SUGGESTION = TimeTrackingSuggestion.class.getName() + ":noSuggestionType";

    public final UUID plannedTimeId;
    public final CustomerInfo customerInfo;
    public final ProductInfo productInfo;
    public final String title;
    public final String subTitle;

    public TimeTrackingSuggestion(Builder builder) {
        super(builder);

        plannedTimeId = builder._plannedTimeId;
        customerInfo = builder._customerInfo;
        productInfo = builder._productInfo;
        title = builder._title;
        subTitle = builder._subTitle;
    }

    @Deprecated
    public static final class CustomerSuggestionBuilder extends Builder {
        private final ResourceProvider _resourceProvider;
        public CustomerSuggestionBuilder(ResourceProvider resourceProvider, CustomerInfo customerInfo, String customerName, ProductInfo productInfo, String productName) {
            // Assigned before the with-calls below because createTitle reads it.
            _resourceProvider = resourceProvider;
            withCustomerInfo(customerInfo);
            withProductInfo(productInfo);
            withTitle(createTitle(customerName, productName));
            withSubTitle(resourceProvider.getString(R.string.menu_time_tracking_start_next_tracking));
        }

        /**
         * Blank means null or whitespace. Customer blank and product set gives the product name;
         * both blank gives null; customer set and product blank keeps the customer name. With both
         * set, the supplement resource is formatted with the customer first and the product
         * second.
         */
        private String createTitle(String customerName, String productName) {
            if (StringT.isNullOrWhiteSpace(customerName)) {
                if (!StringT.isNullOrWhiteSpace(productName)) {
                    customerName = productName;
                } else {
                    customerName = null;
                }
            } else if (!StringT.isNullOrWhiteSpace(productName)) {
                customerName = _resourceProvider.getString(R.string.time_tracking_suggestion_with_supplement, customerName, productName);
            }

            return customerName;
        }
    }

    @Deprecated
    public static final class PlannedTimeSuggestionBuilder extends Builder {
        private final ResourceProvider _resourceProvider;

        public PlannedTimeSuggestionBuilder(PlannedTime plannedTime, String customerName, ResourceProvider resourceProvider, CustomerInfo customerInfo, ProductInfo productInfo) {
            _resourceProvider = resourceProvider;
            withTitle(createSuggestionTitle(plannedTime, customerName));
            withSubTitle(resourceProvider.getString(R.string.menu_time_tracking_start_next_tracking));
            // plannedTime must not be null, since both the title above and this id read from it.
            withPlannedTimeId(plannedTime.getPlannedTimeId());
            withCustomerInfo(customerInfo);
            withProductInfo(productInfo);
        }

        /**
         * Starts from the planned time's name. Only a null supplement, not an empty one, falls
         * back to the calculation type's text, and only for a non-dispo planned time that has a
         * calculation type.
         */
        private String createSuggestionTitle(PlannedTime plannedTime, String customSupplement) {
            String name = plannedTime.getName();

            // An empty-string customer name skips this fallback and is then treated as blank
            // below, so the title is the planned time name alone.
            if (customSupplement == null && !plannedTime.getIsDispo() && plannedTime.getCalculationType() != null) {
                customSupplement = _resourceProvider.getString(plannedTime.getCalculationType().getTextId());
            }

            if (!StringT.isNullOrWhiteSpace(customSupplement)) {
                name = _resourceProvider.getString(R.string.time_tracking_suggestion_with_supplement, customSupplement, name);
            }

            return name;
        }
    }

    /**
     * Not final, unlike the other builders here, so the deprecated builders above can extend it;
     * its with-methods return Builder, so calling them from the subclass constructors works.
     */
    public static class Builder extends BaseItem.Builder<Builder> {
        private UUID _plannedTimeId;
        private CustomerInfo _customerInfo;
        private ProductInfo _productInfo;
        private String _title;
        private String _subTitle;

        public Builder() {
            super(Builder.class);
        }

        /**
         * Builds from the current values each time it is called; nothing is reset afterwards.
         */
        public TimeTrackingSuggestion createTimeTrackingSuggestion() {
            return new TimeTrackingSuggestion(this);
        }

        public Builder withCustomerInfo(CustomerInfo customerInfo) {
            _customerInfo = customerInfo;
            return this;
        }

        public Builder withPlannedTimeId(UUID plannedTimeId) {
            _plannedTimeId = plannedTimeId;
            return this;
        }

        public Builder withProductInfo(ProductInfo productInfo) {
            _productInfo = productInfo;
            return this;
        }

        public Builder withSubTitle(String subTitle) {
            _subTitle = subTitle;
            return this;
        }

        public Builder withTitle(String title) {
            _title = title;
            return this;
        }
    }
}
