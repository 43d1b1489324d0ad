package androidx.databinding;

/**
 * DataBindingUtil's static initializer instantiates this class, which the data-binding compiler
 * generates in the app (there is no such compiler in this build). It merges the per-module mappers:
 * here the app's one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galvania.tecordtotext.DataBinderMapperImpl());
    }
}
