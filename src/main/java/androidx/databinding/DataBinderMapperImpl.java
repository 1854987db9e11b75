package androidx.databinding;

/** The root mapper that DataBindingUtil asks: the app's mapper and every mapper that it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.melnetor.DataBinderMapperImpl());
    }
}
