/*
 * Resolves data-binding classes for three layouts of the comic top screen. A layout resource id is
 * mapped through sparseIntArray to a local id, the root view's tag is checked against the one tag
 * expected for that layout, and the matching binding is constructed. getLayoutId goes the other
 * way, from a tag to a resource id through InnerLayoutIdLookup. collectDependencies lists the
 * other module mappers so the data-binding library can also look up their layouts.
 */
package jp.melnetor.ui.comic.top;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding2.FragmentComicTopBindingImpl;
import app.databinding2.FragmentSearchResultBindingImpl;
import app.databinding2.ItemShowMoreBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as an unmapped layout.
   */
  private static final int LAYOUT_FRAGMENTCOMICTOP = 1;

  private static final int LAYOUT_FRAGMENTCOMICTOPSEARCHRESULT = 2;

  private static final int LAYOUT_LISTITEMCOMICHEADER = 3;

  // Maps layout resource ids to the local binder ids above.
  public static final SparseIntArray sparseIntArray;

  static {
    sparseIntArray = new SparseIntArray(3);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_top, LAYOUT_FRAGMENTCOMICTOP);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_top_search_result, LAYOUT_FRAGMENTCOMICTOPSEARCHRESULT);
    sparseIntArray.put(jp.melnetor.R.layout.list_item_comic_header, LAYOUT_LISTITEMCOMICHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers are added below, matching the initial capacity, and every call builds new
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.comic.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.comic.feature.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.tutorial.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.list_item_comic_header yields 3, so the switch checks the tag and
    // builds an ItemShowMoreBindingImpl. Any unmapped id yields 0 and falls through to return
    // null.
    int localizedLayoutId = sparseIntArray.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag is an error rather than a miss, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMICTOP: {
          // Only this exact tag is accepted. A view of the mapped layout with any other tag throws
          // IllegalArgumentException.
          if ("layout/fragment_comic_top_0".equals(tag)) {
            return new FragmentComicTopBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_top is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICTOPSEARCHRESULT: {
          if ("layout/fragment_comic_top_search_result_0".equals(tag)) {
            return new FragmentSearchResultBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_top_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOMICHEADER: {
          if ("layout/list_item_comic_header_0".equals(tag)) {
            return new ItemShowMoreBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for list_item_comic_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the lookup, so views[0] below is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseIntArray.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a mapped layout a missing tag throws; otherwise
      // the method returns null whether the id is mapped or not.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag absent from sKeys gives 0, meaning no layout known to this mapper.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps layout tags to layout resource ids.
  public static final class InnerLayoutIdLookup {
    /**
     * Keys must be the same exact strings getDataBinder compares against, so a tag changed in one
     * place must change in the other.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_comic_top_0", jp.melnetor.R.layout.fragment_comic_top);
      sKeys.put("layout/fragment_comic_top_search_result_0", jp.melnetor.R.layout.fragment_comic_top_search_result);
      sKeys.put("layout/list_item_comic_header_0", jp.melnetor.R.layout.list_item_comic_header);
    }
  }
}
