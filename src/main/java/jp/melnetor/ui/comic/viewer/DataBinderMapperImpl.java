/*
 * Resolves data-binding classes for nine layouts of the comic viewer. getDataBinder turns a layout
 * resource id into a local id through sparseIntArray, checks the root view's tag against the one
 * tag expected for that layout, and constructs the matching binding. getLayoutId maps a tag back
 * to a resource id through InnerLayoutIdLookup, and collectDependencies names five other mappers
 * that the data-binding library can consult for layouts not listed here. Both static tables are
 * filled once when their classes load and are not changed afterwards by this class.
 */
package jp.melnetor.ui.comic.viewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.viewer.ComicLastPageBinding;
import ui.viewer.ComicPageViewBinding;
import ui.viewer.RecyclerNetworkStateBinding;
import ui.viewer.SingleLayoutAltBinding;
import ui.viewer.SingleLayoutBinding;
import ui.viewer.TextViewBinding;
import ui.viewer.ViewerAdPageBindingImpl;
import ui.viewer.ViewerFooterBindingImpl;
import ui.viewer.ViewerLeadBannerBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 9. None is 0 because SparseIntArray.get returns 0 for an absent key,
   * which getDataBinder reads as unmapped.
   */
  private static final int LAYOUT_ACTIVITYCOMICVIEWER = 1;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERAD = 2;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERANNOUNCE = 3;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERCOMICPAGE = 4;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERLASTPAGE = 5;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDCOMIC = 6;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDNEWS = 7;

  private static final int LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDATIONPAGE = 8;

  private static final int LAYOUT_LISTITEMCOMICVIEWERRECOMMENDATIONHEADER = 9;

  // Maps layout resource ids to the local binder ids above.
  public static final SparseIntArray sparseIntArray;

  static {
    // A new layout needs an entry here, a local id constant, a case in getDataBinder and a tag in
    // InnerLayoutIdLookup. Leaving out the entry or the case makes getDataBinder return null for
    // it, and leaving out the tag makes getLayoutId return 0.
    sparseIntArray = new SparseIntArray(9);
    sparseIntArray.put(jp.melnetor.R.layout.activity_comic_viewer, LAYOUT_ACTIVITYCOMICVIEWER);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_ad, LAYOUT_FRAGMENTCOMICVIEWERAD);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_announce, LAYOUT_FRAGMENTCOMICVIEWERANNOUNCE);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_comic_page, LAYOUT_FRAGMENTCOMICVIEWERCOMICPAGE);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_last_page, LAYOUT_FRAGMENTCOMICVIEWERLASTPAGE);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_recommend_comic, LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDCOMIC);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_recommend_news, LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDNEWS);
    sparseIntArray.put(jp.melnetor.R.layout.fragment_comic_viewer_recommendation_page, LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDATIONPAGE);
    sparseIntArray.put(jp.melnetor.R.layout.list_item_comic_viewer_recommendation_header, LAYOUT_LISTITEMCOMICVIEWERRECOMMENDATIONHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Every call returns a new list holding new mapper instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_comic_viewer_last_page yields 5, the tag must be
    // "layout/fragment_comic_viewer_last_page_0", and a ComicLastPageBinding is returned. An id
    // from another module yields 0 and reaches return null.
    int localizedLayoutId = sparseIntArray.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout with an untagged root throws instead of returning null, so a caller can
      // tell a bad view from an unmapped layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMICVIEWER: {
          // Each case accepts one exact tag and throws IllegalArgumentException for any other,
          // naming the layout and the tag received.
          if ("layout/activity_comic_viewer_0".equals(tag)) {
            return new ViewerFooterBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_comic_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERAD: {
          if ("layout/fragment_comic_viewer_ad_0".equals(tag)) {
            return new ViewerAdPageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERANNOUNCE: {
          if ("layout/fragment_comic_viewer_announce_0".equals(tag)) {
            return new ViewerLeadBannerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_announce is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERCOMICPAGE: {
          if ("layout/fragment_comic_viewer_comic_page_0".equals(tag)) {
            return new ComicPageViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_comic_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERLASTPAGE: {
          if ("layout/fragment_comic_viewer_last_page_0".equals(tag)) {
            return new ComicLastPageBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_last_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDCOMIC: {
          if ("layout/fragment_comic_viewer_recommend_comic_0".equals(tag)) {
            return new SingleLayoutBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_recommend_comic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDNEWS: {
          if ("layout/fragment_comic_viewer_recommend_news_0".equals(tag)) {
            return new SingleLayoutAltBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_recommend_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICVIEWERRECOMMENDATIONPAGE: {
          if ("layout/fragment_comic_viewer_recommendation_page_0".equals(tag)) {
            return new RecyclerNetworkStateBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_viewer_recommendation_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCOMICVIEWERRECOMMENDATIONHEADER: {
          if ("layout/list_item_comic_viewer_recommendation_header_0".equals(tag)) {
            // The switch has no default, but every value stored in sparseIntArray has a case. A
            // positive local id therefore always ends in a return or a throw.
            return new TextViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for list_item_comic_viewer_recommendation_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseIntArray.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is checked, and only for a missing tag. When that view is tagged, or
      // the layout is unmapped, the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, and an unknown tag also returns 0, so 0 means
    // no layout known to this mapper.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Maps layout tags to layout resource ids.
  public static final class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings getDataBinder compares against, so a tag changed in one place
     * must change in the other.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_comic_viewer_0", jp.melnetor.R.layout.activity_comic_viewer);
      sKeys.put("layout/fragment_comic_viewer_ad_0", jp.melnetor.R.layout.fragment_comic_viewer_ad);
      sKeys.put("layout/fragment_comic_viewer_announce_0", jp.melnetor.R.layout.fragment_comic_viewer_announce);
      sKeys.put("layout/fragment_comic_viewer_comic_page_0", jp.melnetor.R.layout.fragment_comic_viewer_comic_page);
      sKeys.put("layout/fragment_comic_viewer_last_page_0", jp.melnetor.R.layout.fragment_comic_viewer_last_page);
      sKeys.put("layout/fragment_comic_viewer_recommend_comic_0", jp.melnetor.R.layout.fragment_comic_viewer_recommend_comic);
      sKeys.put("layout/fragment_comic_viewer_recommend_news_0", jp.melnetor.R.layout.fragment_comic_viewer_recommend_news);
      sKeys.put("layout/fragment_comic_viewer_recommendation_page_0", jp.melnetor.R.layout.fragment_comic_viewer_recommendation_page);
      sKeys.put("layout/list_item_comic_viewer_recommendation_header_0", jp.melnetor.R.layout.list_item_comic_viewer_recommendation_header);
    }
  }
}
