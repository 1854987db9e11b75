/*
 * Maps the comments module's five data-binding layouts to their binding classes. getDataBinder
 * turns a layout resource id into a local code from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then requires the view's tag to equal that layout's "layout/<name>_0" string before constructing
 * the binding. getLayoutId goes the other way, from tag to resource id, through
 * CommentsLayoutTags. Layouts not registered here get null from getDataBinder, and
 * collectDependencies names the mappers of the other modules this one relies on.
 */
package jp.melnetor.ui.comic.comments;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.v0_2;

import app.comments.ActivityComicCommentsBinding;
import app.comments.CommentItemBinding;
import app.comments.CommentListBinding;
import app.comments.FragmentComicCommentSendBinding;
import app.comments.TermsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. A code of 0
     * must therefore mean the layout is not one of this module's.
     */
    private static final int LAYOUT_ACTIVITYCOMICCOMMENTS = 1;

    private static final int LAYOUT_FRAGMENTCOMICCOMMENTGUIDELINE = 2;

    private static final int LAYOUT_FRAGMENTCOMICCOMMENTSEND = 3;

    private static final int LAYOUT_FRAGMENTCOMICCOMMENTS = 4;

    private static final int LAYOUT_LISTITEMCOMMENT = 5;

    public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.activity_comic_comments, LAYOUT_ACTIVITYCOMICCOMMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.fragment_comic_comment_guideline, LAYOUT_FRAGMENTCOMICCOMMENTGUIDELINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.fragment_comic_comment_send, LAYOUT_FRAGMENTCOMICCOMMENTSEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.fragment_comic_comments, LAYOUT_FRAGMENTCOMICCOMMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(jp.melnetor.R.layout.list_item_comment, LAYOUT_LISTITEMCOMMENT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Only four mappers are added. The capacity of five affects only the initial allocation,
        // not the result.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.common.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.pagination.DataBinderMapperImpl());
        result.add(new jp.melnetor.ui.webview.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, list_item_comment's resource id yields 5 and reaches the CommentItemBinding
        // case. Any unregistered id yields 0, which skips the switch and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A registered layout whose root view has no tag fails with RuntimeException rather
            // than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCOMICCOMMENTS: {
                    // Each case accepts only its exact "_0" tag. A view of a registered layout
                    // with any other tag throws IllegalArgumentException and never falls through
                    // to another case.
                    if("layout/activity_comic_comments_0".equals(tag)) {
                        return new ActivityComicCommentsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for activity_comic_comments is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMICCOMMENTGUIDELINE: {
                    if("layout/fragment_comic_comment_guideline_0".equals(tag)) {
                        // The guideline layout is bound by TermsBinding, and
                        // fragment_comic_comments by CommentListBinding. The binding class names
                        // do not follow the layout names.
                        return new TermsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comic_comment_guideline is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMICCOMMENTSEND: {
                    if("layout/fragment_comic_comment_send_0".equals(tag)) {
                        return new FragmentComicCommentSendBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comic_comment_send is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMICCOMMENTS: {
                    if("layout/fragment_comic_comments_0".equals(tag)) {
                        return new CommentListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_comic_comments is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMCOMMENT: {
                    if("layout/list_item_comment_0".equals(tag)) {
                        return new CommentItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for list_item_comment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup. For registered layouts this overload only
        // checks that the first view has a tag. It returns null in every case, so none of these
        // layouts is bound from several root views here.
        if(views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same value as a tag missing from the map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = CommentsLayoutTags.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    /**
     * Holds the reverse map from tag to layout resource id, which getLayoutId reads. As a static
     * nested class, its initializer runs only when layoutTags is first accessed.
     */
    public static final class CommentsLayoutTags {

        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(5);

        static {
            v0_2.g(jp.melnetor.R.layout.activity_comic_comments, layoutTags, "layout/activity_comic_comments_0",
                    jp.melnetor.R.layout.fragment_comic_comment_guideline, "layout/fragment_comic_comment_guideline_0",
                    jp.melnetor.R.layout.fragment_comic_comment_send, "layout/fragment_comic_comment_send_0",
                    jp.melnetor.R.layout.fragment_comic_comments, "layout/fragment_comic_comments_0");
            // The fifth entry is added directly. Every key must match the tag string checked in
            // getDataBinder, or getLayoutId and getDataBinder will disagree about the same layout.
            layoutTags.put("layout/list_item_comment_0", jp.melnetor.R.layout.list_item_comment);
        }
    }
}
