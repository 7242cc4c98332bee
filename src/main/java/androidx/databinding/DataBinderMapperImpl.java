/*
 * The app's data-binding mapper: the modules that own binding layouts, with their dependencies.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solronex.module_login.DataBinderMapperImpl());
        addMapper(new com.solronex.module_web.DataBinderMapperImpl());
        addMapper(new com.solronex.module_update.DataBinderMapperImpl());
    }
}
