/*
 * Product helpers used for classification and display. Instance methods consult
 * ConfigurationProvider to treat configured emergency articles specially and ResourceProvider to
 * turn unit string ids into text; static methods cover the deprecated quantity text, mapping
 * between RAI KLV7 types and BFS relevance values, and choosing short or long unit labels.
 * getUnitDisplayText relies on isMaterial and on the private piece-counter label helper.
 */
package ch.root.perigonmobile.util.vo;

import androidx.annotation.NonNull;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.CarePlanTask;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.BfsRelevance;
import ch.root.perigonmobile.data.enumeration.ProductType;
import ch.root.perigonmobile.tools.DoubleT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;

import javax.inject.Inject;

public final class ProductUtils {

    private final ConfigurationProvider _configurationProvider;
    private final ResourceProvider _resourceProvider;

    @Inject
    ProductUtils(ConfigurationProvider configurationProvider,
                 ResourceProvider resourceProvider) {
        _configurationProvider = configurationProvider;
        _resourceProvider = resourceProvider;
    }

    /**
     * Relies on the product's own isMaterial flag rather than the configuration-aware check below.
     * Expenses print the raw double and unit, so 2.5 gives "2.5" followed by the unit; other
     * material prints the amount integer-formatted in the items label; services cast to int, so
     * 12.9 minutes shows as 12.
     */
    @Deprecated
    public static String getQuantityText(Product product,
                                         double amount,
                                         @NonNull ResourceProvider resourceProvider) {
        return product.isMaterial() ?
                product.getType() == ProductType.Expenses ?
                        amount + " " + product.getUnit() :
                        resourceProvider.getString(R.string.LabelItemsWithParameter,
                                                   DoubleT.FORMAT_INTEGER.format(amount)) :
                resourceProvider.getString(R.string.LabelMinuteShortWithParameter,
                                           (int) amount);
    }

    public boolean isEmergencyProduct(String productId) {
        return _configurationProvider.isEmergencyProductId(productId);
    }

    /**
     * Expenses, stock and material types always count, and a configured emergency material counts
     * regardless of its type.
     */
    public boolean isMaterial(Product product) {
        ProductType productType = product.getType();

        return productType == ProductType.Material ||
                productType == ProductType.Stock ||
                productType == ProductType.Expenses ||
                _configurationProvider.isEmergencyMaterial(product.getArtId());
    }

    public String getUnitDisplayText(Product product, boolean shortUnit) {
        // Expenses are tested first because isMaterial would also accept them; a null unit becomes
        // an empty string.
        if (product.getType() == ProductType.Expenses) {
            return ObjectUtils.ifNull(product.getUnit(), "");
        } else if (isMaterial(product)) {
            int pieceCountUnitDisplayText = getPieceCounterUnitTextId(shortUnit);
            return _resourceProvider.getString(pieceCountUnitDisplayText);
        } else {
            int durationUnitTextId = getDurationUnitTextId(shortUnit);
            return _resourceProvider.getString(durationUnitTextId);
        }
    }

    /**
     * None matches any relevance other than the three KLV values, including null. A null klv7Type
     * throws a NullPointerException from the enum switch.
     */
    public static boolean isBfsRelevanceEqualToRaiKlv7Type(BfsRelevance bfsRelevance,
                                                           CarePlanTask.RaiKlv7Type klv7Type) {
        switch (klv7Type) {
            case A:
                return bfsRelevance == BfsRelevance.YesKlvA;
            case B:
                return bfsRelevance == BfsRelevance.YesKlvB;
            case C:
                return bfsRelevance == BfsRelevance.YesKlvC;
            case None:
                return bfsRelevance != BfsRelevance.YesKlvA &&
                        bfsRelevance != BfsRelevance.YesKlvB &&
                        bfsRelevance != BfsRelevance.YesKlvC;
        }

        return false;
    }

    /**
     * None, and any other unlisted value, maps to YesH.
     */
    public static BfsRelevance getCorrespondingBfsType(CarePlanTask.RaiKlv7Type klv7Type) {
        switch (klv7Type) {
            case A:
                return BfsRelevance.YesKlvA;
            case B:
                return BfsRelevance.YesKlvB;
            case C:
                return BfsRelevance.YesKlvC;
        }

        return BfsRelevance.YesH;
    }

    /**
     * Public, unlike the piece label helper, so callers can build duration labels without a
     * product.
     */
    public static int getDurationUnitTextId(boolean shortUnit) {
        return shortUnit ?
                R.string.LabelMinuteShort :
                R.string.card_work_report_service_duration;
    }

    private static int getPieceCounterUnitTextId(boolean shortUnit) {
        return shortUnit ?
                R.string.menu_time_tracking_pieces_short :
                R.string.card_work_report_item_amount;
    }
}
