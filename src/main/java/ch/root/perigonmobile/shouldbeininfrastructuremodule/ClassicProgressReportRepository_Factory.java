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
public final class ClassicProgressReportRepository_Factory implements Factory<ClassicProgressReportRepository> {
  @Override
  public ClassicProgressReportRepository get() {
    return newInstance();
  }

  public static ClassicProgressReportRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassicProgressReportRepository newInstance() {
    return new ClassicProgressReportRepository();
  }

  private static final class InstanceHolder {
    private static final ClassicProgressReportRepository_Factory INSTANCE = new ClassicProgressReportRepository_Factory();
  }
}
