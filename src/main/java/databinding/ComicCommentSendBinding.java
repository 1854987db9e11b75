package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import jp.melnetor.R;
import jp.melnetor.ui.comic.comments.CommentSendViewModel;

/**
 * Base of the comment send screen's binding (fragment_comic_comment_send): the toolbar with the send
 * action, the poster's nickname, the comment field and the button that opens the nickname screen.
 */
public abstract class ComicCommentSendBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final EditText commentEditText;
    @NonNull
    public final MaterialButton sendCommentButton;

    protected CommentSendViewModel viewModel;

    protected ComicCommentSendBinding(Object bindingComponent, View root, MaterialToolbar toolbar,
            TextView nicknameText, EditText commentEditText, MaterialButton sendCommentButton) {
        // Two observed LiveData fields: the nickname and the pending message.
        super(bindingComponent, root, 2);
        this.toolbar = toolbar;
        this.nicknameText = nicknameText;
        this.commentEditText = commentEditText;
        this.sendCommentButton = sendCommentButton;
    }

    public abstract void setViewModel(CommentSendViewModel viewModel);

    public CommentSendViewModel getViewModel() {
        return viewModel;
    }

    /** Binds a view inflated from {@code fragment_comic_comment_send}. */
    public static ComicCommentSendBinding bind(View view) {
        return (ComicCommentSendBinding) bind((Object) null, view, R.layout.fragment_comic_comment_send);
    }
}
