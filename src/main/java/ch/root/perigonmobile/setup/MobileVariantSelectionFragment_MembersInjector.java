package ch.root.perigonmobile.setup;

import ch.root.perigonmobile.ui.common.SetupNavigationController;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MobileVariantSelectionFragment_MembersInjector implements MembersInjector<MobileVariantSelectionFragment> {
  private final Provider<SetupNavigationController> navigatorProvider;

  public MobileVariantSelectionFragment_MembersInjector(
      Provider<SetupNavigationController> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MobileVariantSelectionFragment> create(
      Provider<SetupNavigationController> navigatorProvider) {
    return new MobileVariantSelectionFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(MobileVariantSelectionFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("ch.root.perigonmobile.setup.MobileVariantSelectionFragment.navigator")
  public static void injectNavigator(MobileVariantSelectionFragment instance,
      SetupNavigationController navigator) {
    instance.navigator = navigator;
  }
}
