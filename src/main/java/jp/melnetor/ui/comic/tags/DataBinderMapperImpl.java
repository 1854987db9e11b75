/*
 * Handles one data-binding layout, fragment_comic_tags, whose binding class is RecyclerBindingImpl
 * from app.ui.recycler. getDataBinder maps the resource id to index 1 and checks the view's tag
 * against "layout/fragment_comic_tags_0" before building it. getLayoutId reverses that through
 * LayoutTagMap. Other ids give null and other tags give 0.
 */
package jp.melnetor.ui.comic.tags;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.recycler.RecyclerBindingImpl;

import jp.melnetor.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Numbering starts at 1 so that the 0 SparseIntArray.get returns for an absent key stays free to
   * mean "not handled here".
   */
  private static final int LAYOUT_FRAGMENTCOMICTAGS = 1;

  // Layout resource id to local binding index.
  public static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(1);
    layoutIds.put(R.layout.fragment_comic_tags, LAYOUT_FRAGMENTCOMICTAGS);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The same four dependency mappers as the feature module, including the base adapters, are
    // only listed and never consulted by this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.comic.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Only R.layout.fragment_comic_tags yields 1; any other id skips the block and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMICTAGS: {
          // The tag must match exactly; a missing tag throws RuntimeException above, and a wrong
          // one throws IllegalArgumentException here.
          if ("layout/fragment_comic_tags_0".equals(tag)) {
            return new RecyclerBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_tags is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // The null-tag check on the first view is the only work done for a known layout, so null comes
    // back in every case that does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, and an unknown tag also gives 0 through the
    // null check on tmpVal.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static final class LayoutTagMap {
    public static final HashMap<String, Integer> layoutIdsByTag;

    static {
      layoutIdsByTag = new HashMap<String, Integer>(1);
      layoutIdsByTag.put("layout/fragment_comic_tags_0", R.layout.fragment_comic_tags);
    }
  }
}
