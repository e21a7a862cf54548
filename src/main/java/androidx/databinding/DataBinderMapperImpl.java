package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (data binding output): it merges the app's mapper, which brings
 * in the module mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ch.root.perigonmobile.DataBinderMapperImpl());
  }
}
