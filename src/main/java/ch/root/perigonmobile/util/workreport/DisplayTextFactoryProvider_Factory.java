/*
 * Lets Dagger build DisplayTextFactoryProvider. get() asks the stored Provider for a ProductUtils
 * on every call and passes it to the package-private constructor, so each call yields a new
 * DisplayTextFactoryProvider. create and newInstance offer the same two steps statically.
 */
package ch.root.perigonmobile.util.workreport;

import ch.root.perigonmobile.util.vo.ProductUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayTextFactoryProvider_Factory implements Factory<DisplayTextFactoryProvider> {
  private final Provider<ProductUtils> productUtilsProvider;

  public DisplayTextFactoryProvider_Factory(Provider<ProductUtils> productUtilsProvider) {
    this.productUtilsProvider = productUtilsProvider;
  }

  @Override
  public DisplayTextFactoryProvider get() {
    return newInstance(productUtilsProvider.get());
  }

  public static DisplayTextFactoryProvider_Factory create(
      Provider<ProductUtils> productUtilsProvider) {
    return new DisplayTextFactoryProvider_Factory(productUtilsProvider);
  }

  public static DisplayTextFactoryProvider newInstance(ProductUtils productUtils) {
    return new DisplayTextFactoryProvider(productUtils);
  }
}
