package ch.root.perigonmobile.shouldbeininfrastructuremodule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata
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
public final class ClassicInterventionRepository_Factory implements Factory<ClassicInterventionRepository> {
  @Override
  public ClassicInterventionRepository get() {
    return newInstance();
  }

  public static ClassicInterventionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassicInterventionRepository newInstance() {
    return new ClassicInterventionRepository();
  }

  private static final class InstanceHolder {
    private static final ClassicInterventionRepository_Factory INSTANCE = new ClassicInterventionRepository_Factory();
  }
}
