/*
 * Resolves the display name for a ProductInfo as LiveData. Empty, described and emergency products
 * return constant values at once; for other ones the name is read from ProductRepository by
 * article id and updates whenever the repository's LiveData emits. The checks run in a fixed
 * order, so a non-blank description wins over the emergency label.
 */
package ch.root.perigonmobile.util.vo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.repository.ProductRepository;
import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.util.ConfigurationProvider;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.livedata.ConstantLiveData;
import ch.root.perigonmobile.vo.ProductInfo;

import javax.inject.Inject;

public class ProductInfoStrategy {

    private final ResourceProvider _resourceProvider;
    private final ConfigurationProvider _configurationProvider;
    private final ProductRepository _productRepository;

    @Inject
    ProductInfoStrategy(ResourceProvider resourceProvider,
                        ConfigurationProvider configurationProvider,
                        ProductRepository productRepository) {
        _resourceProvider = resourceProvider;
        _configurationProvider = configurationProvider;
        _productRepository = productRepository;
    }

    public LiveData<String> getProductName(ProductInfo productInfo) {
        // A null info yields an empty string rather than null, so observers always get text.
        if (productInfo == null)
            return ConstantLiveData.create("");

        if (!StringT.isNullOrWhiteSpace(productInfo.getDescription()))
            return ConstantLiveData.create(productInfo.getDescription());

        // Emergency products are named by a fixed label without a repository lookup.
        if (_configurationProvider.isEmergencyProductId(productInfo.getArtId()))
            return ConstantLiveData.create(
                    _resourceProvider.getString(R.string.LabelEmergencyService));

        // Each product the repository emits is mapped to its name, and a missing product shows the
        // literal product_not_found marker.
        return Transformations.map(_productRepository.getProduct(productInfo.getArtId()),
                                   product -> ObjectUtils.tryGet(product,
                                                                 Product::getName,
                                                                 "product_not_found"));
    }
}
