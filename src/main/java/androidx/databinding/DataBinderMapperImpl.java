package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates. It hands every lookup on to the app's mapper, which
 * brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fenrelia.iconpackstudio.DataBinderMapperImpl());
  }
}
