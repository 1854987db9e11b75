package jp.melnetor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app module's mapper: its own binding layouts, and the mappers of the feature modules. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUTS = new SparseIntArray();
    private static final HashMap<String, Integer> KEYS = new HashMap<>();

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.comic.detail.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int local = LAYOUTS.get(layoutId);
        if (local == 0) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        switch (local) {
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : KEYS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
