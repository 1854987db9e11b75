package app.comments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import jp.melnetor.R;
import jp.melnetor.ui.comic.comments.ComicCommentsViewModel;

/**
 * Base of the comment list screen's binding (fragment_comic_comments): its views and the view
 * model variable. The fragment reads the list as recyclerView, the sort-order title that opens the
 * sort menu as fab and the footer's send button as retryButton.
 */
public abstract class CommentListBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    public final MaterialButton sendComment;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final MaterialToolbar toolbar;

    protected ComicCommentsViewModel viewModel;

    protected CommentListBaseBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ConstraintLayout headerLayout, RecyclerView commentList, MaterialButton sendComment,
            ConstraintLayout footerLayout, TextView titleText, SwipeRefreshLayout swipeRefresh,
            MaterialToolbar toolbar) {
        // Five observed LiveData fields: title, comment count, empty, loading, pagination error.
        super(bindingComponent, root, 5);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.commentList = commentList;
        this.sendComment = sendComment;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    public abstract void setComment(ComicCommentsViewModel comment);

    public ComicCommentsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ComicCommentsViewModel viewModel) {
        setComment(viewModel);
    }

    public RecyclerView getRecyclerView() {
        return commentList;
    }

    public View getFab() {
        return titleText;
    }

    public MaterialButton getRetryButton() {
        return sendComment;
    }

    /** Binds a view inflated from {@code fragment_comic_comments}. */
    public static CommentListBaseBinding bind(View view) {
        return (CommentListBaseBinding) bind((Object) null, view, R.layout.fragment_comic_comments);
    }
}
