/*
 * Binds the comic comments screen: the constructor pulls twelve slots, two of them included
 * layouts, from the view tree; setComment(), invalidateAll() and LiveData callbacks set dirty
 * bits; executeBindings() then reads the view model's title, comment count, empty, loading and
 * pagination error LiveData, re-registers each under a fixed slot, and pushes the values into the
 * header, list, empty view, footer and swipe refresh. onFieldChange() maps a callback from slot n
 * to dirty bit n, so only the views fed by that LiveData are touched next pass, and the included
 * bindings run at the end of each pass.
 */
package app.comments;

import app.paging.Action;
import app.paging.RecyclerLoadMore;
import app.reward.CountFormatter;
import app.reward.ObservableAdState;
import app.binding.BindingAdapters;
import app.view.ViewExtensionsKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import feature.network.ProgressBinding;
import feature.network.TextItemBinding;

import jp.melnetor.R;
import jp.melnetor.ui.comic.comments.ComicCommentsViewModel;
import jp.melnetor.ui.comic.comments.CommentsAction;

/**
 * Binds the comic comments screen to a ComicCommentsViewModel. Every mask in executeBindings() except the
 * one-time setup block contains bits 5 and 6, so a new view model or a full rebind refreshes all
 * views.
 */
public final class CommentListBinding extends CommentListBaseBinding {

    /**
     * Slots 8 and 9 are the bindings of view_network_state and view_empty, both included inside
     * the view at slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * The toolbar and send button sit at slots 10 and 11; they get views but no bound values.
     */
    public static final SparseIntArray sViewsWithIds;

    // Bits 0-4: observed LiveData, bit 5: view model, bit 6: full rebind.
    public long mDirtyFlags = -1L;

    /**
     * Created on the first pass with a non-null view model and reused afterwards; only its comment
     * field is replaced.
     */
    public CommentListBinding.RetryAction retryAction;

    @NonNull
    public final TextView commentCountText;

    /**
     * Reused the same way as retryAction.
     */
    public RefreshAction refreshAction;

    @NonNull
    public final FrameLayout frameContainer;

    public final ProgressBinding networkStateView;

    public final TextItemBinding emptyStateView;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        String[] layouts = new String[] {"view_network_state", "view_empty"};
        sIncludes.setIncludes(5, layouts
        , new int[] {8, 9}, new int[] {R.layout.view_network_state, R.layout.view_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.send_comment, 11);
    }

    public CommentListBinding(@NonNull View container, androidx.databinding.DataBindingComponent component) {
        this(container, component, mapBindings(component, container));
    }

    private CommentListBinding(View container, androidx.databinding.DataBindingComponent component, Object[] bindings) {
        super(
                component, container,
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[1],
                (RecyclerView) bindings[6],
                (MaterialButton) bindings[11],
                (ConstraintLayout) bindings[7],
                (TextView) bindings[3],
                (SwipeRefreshLayout) bindings[4],
                (MaterialToolbar) bindings[10]);
        rootLayout.setTag(null);
        headerLayout.setTag(null);
        commentCountText = (TextView) bindings[2];
        commentCountText.setTag(null);
        frameContainer = (FrameLayout) bindings[5];
        frameContainer.setTag(null);
        // setContainedBinding links each included binding to this one; hasPendingBindings(),
        // invalidateAll(), setLifecycleOwner() and the end of executeBindings() all forward to
        // both children.
        networkStateView = (ProgressBinding) bindings[8];
        if (networkStateView != null) {
            setContainedBinding(networkStateView);
        }
        emptyStateView = (TextItemBinding) bindings[9];
        if (emptyStateView != null) {
            setContainedBinding(emptyStateView);
        }
        commentList.setTag(null);
        footerLayout.setTag(null);
        titleText.setTag(null);
        swipeRefresh.setTag(null);
        // Tagging the root lets data binding return this instance for the same view instead of
        // binding it again.
        container.setTag(R.id.dataBinding, this);
        // Sets bit 6 and also invalidates both included bindings before the first rebind.
        invalidateAll();
    }


    private static Object[] mapBindings(
            androidx.databinding.DataBindingComponent component,
            View root) {
        return ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock; a LiveData callback that fires during this
        // pass sets its bit again and is handled next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentListBinding.RetryAction retryAction1 = null;
        RefreshAction refreshAction1 = null;
        ComicCommentsViewModel comment = this.viewModel;
        int RcolorPrimary = 0;

        String commentsCount = null;
        String titleValue = null;
        LiveData<String> title = null;
        LiveData<Boolean> paginationError = null;
        LiveData<Boolean> isLoading = null;
        LiveData<Integer> commentCount = null;
        boolean hideEmptyView = false;
        boolean isRefreshing = false;
        boolean paginationBoolean = false;
        LiveData<Boolean> isEmpty = null;
        if ((dirtyFlags & 127L) != 0) {
            // Each block reads one LiveData; its mask is that LiveData's own bit plus bits 5 and
            // 6. For example, a title change gives flags 1: 1 & 97 is nonzero, but 1 & 96, 1 & 98,
            // 1 & 100, 1 & 104 and 1 & 112 are all 0, so only the title is read and set.
            if ((dirtyFlags & 97L) != 0) {
                if (comment != null) {
                    title = comment.title;
                }

                // Keep index 0 in step with case 0 of onFieldChange(), which marks bit 1. The same pairing
                // holds for indices 1-4 below.
                updateLiveDataRegistration(0, title);

                if (title != null) {
                    titleValue = title.getValue();
                }
            }
            if ((dirtyFlags & 96L) != 0) {

                if (comment != null) {

                    // Only a non-null view model gets listener objects; with a null one both
                    // locals stay null and null is passed to the load-more helper and the refresh
                    // layout, while the cached instances keep their last comment.
                    retryAction1 = retryAction;
                    if (retryAction1 == null) {
                        retryAction1 = new CommentListBinding.RetryAction();
                        retryAction = retryAction1;
                    }
                    retryAction1.comment = comment;

                    refreshAction1 = refreshAction;
                    if (refreshAction1 == null) {
                        refreshAction1 = new RefreshAction();
                        refreshAction = refreshAction1;
                    }
                    refreshAction1.comment = comment;
                }
            }
            if ((dirtyFlags & 98L) != 0) {
                if (comment != null) {
                    commentCount = comment.commentCount;
                }

                // Registration observes the LiveData only while a lifecycle owner is set; passing
                // null, as with a null view model, drops the slot's old observer.
                updateLiveDataRegistration(1, commentCount);

                Integer commentCountValue = null;
                if (commentCount != null) {
                    commentCountValue = commentCount.getValue();
                }

                // A missing count is shown as 0: a null value gives formatCount(0), whose result
                // is then placed into the total_comment string.
                commentsCount = CountFormatter.INSTANCE.formatCount(commentCountValue == null ? 0 : commentCountValue.intValue());

                commentsCount = String.format(commentCountText.getResources().getString(R.string.total_comment), commentsCount);
            }
            if ((dirtyFlags & 100L) != 0) {
                if (comment != null) {
                    isEmpty = comment.isEmpty;
                }

                updateLiveDataRegistration(2, isEmpty);

                Boolean isEmptyValue = null;
                if (isEmpty != null) {
                    isEmptyValue = isEmpty.getValue();
                }


                // A null isEmpty unboxes to false, so hideEmptyView becomes true and the empty
                // view is passed as hidden.
                boolean isEmptyBoolean = safeUnbox(isEmptyValue);

                hideEmptyView = safeUnbox(!isEmptyBoolean);
            }
            if ((dirtyFlags & 104L) != 0) {
                if (comment != null) {
                    // Unlike the other four, this LiveData comes from
                    // ObservableAdState.Mappers.mapState(comment) rather than a view model field,
                    // and is fetched again on every pass that matches mask 104.
                    isLoading = ObservableAdState.Mappers.mapState(comment);
                }

                updateLiveDataRegistration(3, isLoading);

                Boolean isLoadingValue = null;
                if (isLoading != null) {
                    isLoadingValue = isLoading.getValue();
                }

                // A null loading value unboxes to false, turning the refresh indicator off.
                isRefreshing = safeUnbox(isLoadingValue);
            }
            if ((dirtyFlags & 112L) != 0) {
                if (comment != null) {
                    paginationError = comment.paginationError;
                }

                updateLiveDataRegistration(4, paginationError);

                Boolean paginationValue = null;
                if (paginationError != null) {
                    paginationValue = paginationError.getValue();
                }


                // A null error value unboxes to false, which is passed as the footer's hidden
                // flag.
                paginationBoolean = safeUnbox(paginationValue);
            }
        }

        // Bit 6 alone, so this setup runs only after invalidateAll() or from the initial all-bits
        // state, never after setComment() or a LiveData change.
        if ((dirtyFlags & 64L) != 0) {

            // The attribute id, not a resolved color, is handed to applyColorSchemeFromAttr.
            RcolorPrimary = R.attr.colorPrimary;

            ViewExtensionsKt.applyElevation(headerLayout, headerLayout.getResources().getDimension(R.dimen.keyline_1));

            emptyStateView.setText(getRoot().getResources().getString(R.string.comment_empty_message));

            commentList.setHasFixedSize(true);

            ViewExtensionsKt.applyElevation(footerLayout, footerLayout.getResources().getDimension(R.dimen.keyline_1));

            ViewExtensionsKt.applyColorSchemeFromAttr(swipeRefresh, RcolorPrimary);
        }
        if ((dirtyFlags & 98L) != 0) {
            BindingAdapters.setTextIfChanged(commentCountText, commentsCount);
        }
        // Bits 5 and 6 only: listeners and the network state view follow a view model change, not
        // a LiveData update.
        if ((dirtyFlags & 96L) != 0) {
            networkStateView.setViewModel(comment);
            RecyclerLoadMore.attachLoadMoreListener(commentList, retryAction1);
            swipeRefresh.setOnRefreshListener(refreshAction1);
        }
        if ((dirtyFlags & 100L) != 0) {
            ViewExtensionsKt.setHidden(emptyStateView.getRoot(), hideEmptyView);
        }
        if ((dirtyFlags & 112L) != 0) {
            ViewExtensionsKt.setHidden(footerLayout, paginationBoolean);
        }
        if ((dirtyFlags & 97L) != 0) {
            BindingAdapters.setTextIfChanged(titleText, titleValue);
        }
        if ((dirtyFlags & 104L) != 0) {
            swipeRefresh.setRefreshing(isRefreshing);
        }
        // Runs any pending bindings in the included layouts in the same pass, after this binding's
        // own views.
        executeBindingsOn(networkStateView);
        executeBindingsOn(emptyStateView);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings count too, so a pending child keeps this binding reported as
        // pending.
        if (networkStateView.hasPendingBindings()) {
            return true;
        }
        if (emptyStateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns bit 6 alone; every mask in executeBindings() contains it, so no view is
            // skipped by dropping other bits.
            mDirtyFlags = 64L;
        }
        networkStateView.invalidateAll();
        emptyStateView.invalidateAll();
        requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n, as passed to updateLiveDataRegistration() in executeBindings(), sets dirty bit 1
        // << n.
        switch (localFieldId) {
            case 0 :
                return onChangeComicCommentsViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeComicCommentsViewModelCommentCount((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeComicCommentsViewModelIsEmpty((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeComicCommentsViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeComicCommentsViewModelPaginationError((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeComicCommentsViewModelTitle(LiveData<String> object, int fieldId) {
        // Only fieldId 0, the whole-value change reported for LiveData, marks the bit; returning
        // true asks data binding to rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }


    private boolean onChangeComicCommentsViewModelCommentCount(LiveData<Integer> object,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeComicCommentsViewModelIsEmpty(LiveData<Boolean> object,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeComicCommentsViewModelIsLoading(LiveData<Boolean> object,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeComicCommentsViewModelPaginationError(LiveData<Boolean> object,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included bindings observe their LiveData with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        networkStateView.setLifecycleOwner(lifecycleOwner);
        emptyStateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setComment(ComicCommentsViewModel Comment) {
        this.viewModel = Comment;
        synchronized (this) {
            // Bit 5 matches every mask but the setup block, so all five LiveData slots are
            // re-registered against the new view model.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * comment is assigned only in executeBindings(), and only when the view model is non-null.
     */
    public static final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
        public ComicCommentsViewModel comment;

        @Override
        public final void onRefresh() {
            comment.actions.setValue(CommentsAction.InitialLoadAction.INSTANCE);
        }
    }

    /**
     * Handed to RecyclerLoadMore.attachLoadMoreListener; like RefreshAction it is created once,
     * reused, and gets its comment from executeBindings().
     */
    public static final class RetryAction implements Action {
        public ComicCommentsViewModel comment;

        @Override
        public final void invoke() {
            // Sent through the load-more listener attached in executeBindings().
            comment.actions.setValue(CommentsAction.RetryAction.INSTANCE);
        }
    }
}
