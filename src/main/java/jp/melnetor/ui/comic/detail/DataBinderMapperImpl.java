/*
 * Maps this module's nine data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local index through layoutIds. For a known index, the view's tag must equal
 * the matching "layout/<name>_0" string before the binding is built; an unknown id yields null.
 * getLayoutId works the other way, from tag to resource id, via LayoutTagMap. collectDependencies
 * names the mappers of other modules. The two static tables must stay in step, with each layout
 * entered once in each under the same tag text that getDataBinder compares against.
 */
package jp.melnetor.ui.comic.detail;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AvailableToWatchBindingImpl;
import app.databinding.ComicDetailBindingImpl;
import app.databinding.ComicEpisodesBindingImpl;
import app.databinding.ComicInfoBindingImpl;
import app.databinding.IntroductionBindingImpl;
import app.databinding.ItemImageBindingImpl;
import app.databinding.ShowAllButtonBindingImpl;
import app.databinding.TicketInfoBindingImpl;
import app.databinding.TicketTitleBindingImpl;

import jp.melnetor.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * getDataBinder can read 0 as "not a layout of this mapper".
   */
  private static final int LAYOUT_FRAGMENTCOMICDETAIL = 1;

  private static final int LAYOUT_FRAGMENTCOMICEPISODES = 2;

  private static final int LAYOUT_LISTITEMAVA2WATCHCM = 3;

  private static final int LAYOUT_LISTITEMCONTENT = 4;

  private static final int LAYOUT_LISTITEMEPISODE = 5;

  private static final int LAYOUT_LISTITEMEPISODEFOOTER = 6;

  private static final int LAYOUT_LISTITEMINTRODUCTION = 7;

  private static final int LAYOUT_LISTITEMRECOMMENDEDCOMICIMAGE = 8;

  private static final int LAYOUT_LISTITEMTICKET2STATUS = 9;

  // Layout resource id to local binding index.
  public static final SparseIntArray layoutIds;

  static {
    // The capacity of 9 gives one slot per layout put below. A new layout needs an entry here, a
    // constant, a switch case and a LayoutTagMap entry.
    layoutIds = new SparseIntArray(9);
    layoutIds.put(R.layout.fragment_comic_detail, LAYOUT_FRAGMENTCOMICDETAIL);
    layoutIds.put(R.layout.fragment_comic_episodes, LAYOUT_FRAGMENTCOMICEPISODES);
    layoutIds.put(R.layout.list_item_avaiable_to_watch_cm, LAYOUT_LISTITEMAVA2WATCHCM);
    layoutIds.put(R.layout.list_item_content, LAYOUT_LISTITEMCONTENT);
    layoutIds.put(R.layout.list_item_episode, LAYOUT_LISTITEMEPISODE);
    layoutIds.put(R.layout.list_item_episode_footer, LAYOUT_LISTITEMEPISODEFOOTER);
    layoutIds.put(R.layout.list_item_introduction, LAYOUT_LISTITEMINTRODUCTION);
    layoutIds.put(R.layout.list_item_recommended_comic_image, LAYOUT_LISTITEMRECOMMENDEDCOMICIMAGE);
    layoutIds.put(R.layout.list_item_ticket_status, LAYOUT_LISTITEMTICKET2STATUS);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // Each entry is another module's mapper, starting with the base adapters from the data-binding
    // library; this class only lists them and never calls into them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.ads.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.image.DataBinderMapperImpl());
    result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.list_item_episode maps to 5, so the LAYOUT_LISTITEMEPISODE case runs. A
    // resource id that was never put in layoutIds gives 0, skips the whole block, and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a recognised layout, a view without a tag throws rather than returning null, so the
      // caller is not told "unknown layout" for a layout this mapper owns.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag. Any other tag, even one belonging to another layout in
      // this table, throws IllegalArgumentException naming the layout and the tag received.
      // Binding classes do not follow the layout names: list_item_episode builds
      // TicketInfoBindingImpl and list_item_ticket_status builds TicketTitleBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMICDETAIL: {
          // equals is called on the literal, so the tag may be any Object; a tag that is not a
          // String simply fails the match and reaches the throw.
          if ("layout/fragment_comic_detail_0".equals(tag)) {
            return new ComicDetailBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMICEPISODES: {
          if ("layout/fragment_comic_episodes_0".equals(tag)) {
            return new ComicEpisodesBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for fragment_comic_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAVA2WATCHCM: {
          if ("layout/list_item_avaiable_to_watch_cm_0".equals(tag)) {
            return new AvailableToWatchBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_avaiable_to_watch_cm is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENT: {
          if ("layout/list_item_content_0".equals(tag)) {
            return new ComicInfoBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEPISODE: {
          if ("layout/list_item_episode_0".equals(tag)) {
            return new TicketInfoBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEPISODEFOOTER: {
          if ("layout/list_item_episode_footer_0".equals(tag)) {
            return new ShowAllButtonBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_episode_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINTRODUCTION: {
          if ("layout/list_item_introduction_0".equals(tag)) {
            return new IntroductionBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRECOMMENDEDCOMICIMAGE: {
          if ("layout/list_item_recommended_comic_image_0".equals(tag)) {
            return new ItemImageBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_recommended_comic_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTICKET2STATUS: {
          if ("layout/list_item_ticket_status_0".equals(tag)) {
            return new TicketTitleBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for list_item_ticket_status is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutIds has no entry for layoutId. Every case in the switch
    // either returns or throws, and every stored index has a case.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // In the multi-view overload, an empty array returns null before any lookup.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout, only the first view's tag is checked, and only for null. No binding is
    // built, so this overload returns null for every input that does not throw.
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
    // Null and unknown tags both give 0. For example, "layout/list_item_content_0" returns
    // R.layout.list_item_content, while "layout/list_item_content_1" returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // The null check on tmpVal must stay before the conversion to int, because unboxing a null
    // Integer throws NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the reverse of layoutIds, keyed by tag text. Because it sits in a nested class, its
   * table is built on the first getLayoutId call rather than when DataBinderMapperImpl loads.
   */
  public static final class LayoutTagMap {
    public static final HashMap<String, Integer> layoutIdsByTag;

    static {
      // These keys are the same strings getDataBinder compares against. Changing one side alone
      // makes getLayoutId and getDataBinder disagree about that layout.
      layoutIdsByTag = new HashMap<String, Integer>(9);
      layoutIdsByTag.put("layout/fragment_comic_detail_0", R.layout.fragment_comic_detail);
      layoutIdsByTag.put("layout/fragment_comic_episodes_0", R.layout.fragment_comic_episodes);
      layoutIdsByTag.put("layout/list_item_avaiable_to_watch_cm_0", R.layout.list_item_avaiable_to_watch_cm);
      layoutIdsByTag.put("layout/list_item_content_0", R.layout.list_item_content);
      layoutIdsByTag.put("layout/list_item_episode_0", R.layout.list_item_episode);
      layoutIdsByTag.put("layout/list_item_episode_footer_0", R.layout.list_item_episode_footer);
      layoutIdsByTag.put("layout/list_item_introduction_0", R.layout.list_item_introduction);
      layoutIdsByTag.put("layout/list_item_recommended_comic_image_0", R.layout.list_item_recommended_comic_image);
      layoutIdsByTag.put("layout/list_item_ticket_status_0", R.layout.list_item_ticket_status);
    }
  }
}
