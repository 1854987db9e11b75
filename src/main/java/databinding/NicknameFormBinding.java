/*
 * Binds the nickname screen's text field both ways to the view model's nickname LiveData. Typing
 * reaches the LiveData through the watcher added in the constructor. setVm registers that
 * LiveData, so a change to it rebinds the views, and bindViews writes the value back into the
 * field. Each direction writes only when the values differ, which stops the two paths from setting
 * each other forever.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.RebindAllBinding;
import app.nickname.NicknameViewModel;
import jp.melnetor.R;

/**
 * Binding of fragment_mypage_nickname: the toolbar and the nickname field, whose text is bound
 * both ways to the view model's nickname.
 */
public class NicknameFormBinding extends RebindAllBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final EditText editText;

    private NicknameViewModel vm;

    public NicknameFormBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // One observed field, slot 0, which setVm points at the nickname LiveData.
        super(bindingComponent, root, 1);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.textInputLayout = root.findViewById(R.id.text_input_layout);
        this.editText = root.findViewById(R.id.nickname_edit_text);
        root.setTag(R.id.dataBinding, this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check breaks the loop: setValue leads to a rebind, and bindViews
                // then finds the text already equal and leaves the field alone.
                if (vm != null && !s.toString().equals(vm.getNicknameLive().getValue())) {
                    vm.getNicknameLive().setValue(s.toString());
                }
            }
        });
    }

    @NonNull
    public static NicknameFormBinding bind(@NonNull View view) {
        // No DataBindingComponent is passed.
        return new NicknameFormBinding(view, null);
    }

    public void setVm(NicknameViewModel vm) {
        this.vm = vm;
        // Slot 0 now follows this view model's nickname, so its changes rebind the views; a null
        // vm puts null in that slot.
        updateLiveDataRegistration(0, vm == null ? null : vm.getNicknameLive());
        invalidateAll();
    }

    public NicknameViewModel getVm() {
        return vm;
    }

    @Override
    protected void bindViews() {
        MutableLiveData<String> nickname = vm == null ? null : vm.getNicknameLive();
        String value = nickname == null ? null : nickname.getValue();
        // A null value leaves the typed text as it is, and equal text is never reset, so the
        // cursor does not jump while the user types.
        if (value != null && !value.equals(editText.getText().toString())) {
            editText.setText(value);
        }
    }
}
