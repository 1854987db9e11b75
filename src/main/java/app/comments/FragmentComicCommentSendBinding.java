/*
 * Keeps the comment send screen's nickname line and comment field in step with
 * CommentSendViewModel. Changes reach executeBindings through mDirtyFlags. setViewModel sets bit
 * 2, invalidateAll replaces the flags with bit 3, and onFieldChange sets the bit of the LiveData
 * that fired. executeBindings takes the flags and clears them under the lock. It then rebinds the
 * nickname for bits 0, 2 or 3 and the message for bits 1, 2 or 3. Text the user types goes back
 * into the pending message through a TextWatcher.
 */
package app.comments;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import databinding.ComicCommentSendBinding;
import jp.melnetor.R;
import jp.melnetor.ui.comic.comments.CommentSendViewModel;

/**
 * fragment_comic_comment_send's binding: the nickname line follows the view model's nickname, and
 * the comment field is bound both ways to its pending message. Bit 0: nickname, bit 1: message,
 * bit 2: view model, bit 3: full rebind.
 */
public final class FragmentComicCommentSendBinding extends ComicCommentSendBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views have ids but no binding expressions. The toolbar takes index 4 and the send
        // button index 3, while the root, nickname and comment views take indices 0 to 2.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.send_comment_button, 3);
    }

    /**
     * The invalidateAll call in the constructor replaces this all-ones start value with bit 3
     * alone.
     */
    private long mDirtyFlags = -1L;

    public FragmentComicCommentSendBinding(@NonNull View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private FragmentComicCommentSendBinding(View root, DataBindingComponent component, Object[] bindings) {
        super(component, root, (MaterialToolbar) bindings[4], (TextView) bindings[1],
                (EditText) bindings[2], (MaterialButton) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        nicknameText.setTag(null);
        commentEditText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommentSendViewModel vm = viewModel;
                // The equality check ends the echo between view and model. executeBindings calls
                // setText only when the text differs, and this writes back only when the value
                // differs, so one round trip settles.
                if (vm != null && !s.toString().equals(vm.getPendingMessage().getValue())) {
                    vm.getPendingMessage().setValue(s.toString());
                }
            }
        });
        invalidateAll();
    }

    @Override
    public void setViewModel(CommentSendViewModel viewModel) {
        this.viewModel = viewModel;
        // mDirtyFlags is read and written only while holding this lock, here as in onFieldChange
        // and executeBindings.
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (nickname) and field 1 (pending message) are observed. For example,
        // field 1 sets 1L << 1 = 2, so only the message is rebound.
        if (localFieldId != 0 && localFieldId != 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentSendViewModel vm = this.viewModel;
        // 13 = 8 | 4 | 1, meaning a full rebind, a new view model or a nickname change.
        if ((dirtyFlags & 13L) != 0) {
            LiveData<String> nickname = vm != null ? vm.getLoginState() : null;
            // Registering again moves observation to the current view model's LiveData, or drops
            // it when there is no view model.
            updateLiveDataRegistration(0, nickname);
            String value = nickname != null ? nickname.getValue() : null;
            // A null nickname clears the line. Any other value is formatted into the by_nickname
            // string.
            nicknameText.setText(value == null ? null
                    : String.format(nicknameText.getResources().getString(R.string.by_nickname), value));
        }
        // 14 = 8 | 4 | 2, meaning a full rebind, a new view model or a message change.
        if ((dirtyFlags & 14L) != 0) {
            MutableLiveData<String> message = vm != null ? vm.getPendingMessage() : null;
            updateLiveDataRegistration(1, message);
            String value = message != null ? message.getValue() : null;
            // A null message leaves the field untouched. An equal message skips setText, which
            // would otherwise reset the cursor and fire the TextWatcher again.
            if (value != null && !value.equals(commentEditText.getText().toString())) {
                commentEditText.setText(value);
            }
        }
    }
}
