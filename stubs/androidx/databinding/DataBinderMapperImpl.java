// Stand-in for the DataBinderMapperImpl that the data binding compiler generates in each app's
// androidx.databinding package. DataBindingUtil loads it; it hands every lookup to the app's own
// mapper, com.lanretix.android.cmail.DataBinderMapperImpl (loaded by name on first use), which adds
// the mappers of its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.lanretix.android.cmail");
    }
}
