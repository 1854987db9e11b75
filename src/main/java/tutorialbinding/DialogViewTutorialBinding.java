package tutorialbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.binding.ViewsOnlyBinding;
import jp.melnetor.R;
import jp.melnetor.ui.tutorial.HollowOutView;

/**
 * Binding of dialog_view_tutorial: the overlay with its holes, the container that the balloon is
 * added to, the message and the close button. The layout binds no variables.
 */
public class DialogViewTutorialBinding extends ViewsOnlyBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final HollowOutView hollowOutView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View closeButton;

    public DialogViewTutorialBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.hollowOutView = root.findViewById(R.id.hollow_out_view);
        this.messageText = root.findViewById(R.id.message_text);
        this.closeButton = root.findViewById(R.id.close_button);
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static DialogViewTutorialBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
