/*
 * Base for a binding with one text view and a MenuRowUiModel kept in model: subclasses implement
 * setSummary, and getSummary returns model. bind() builds an ItemBinding straight from the view,
 * with a null binding component, rather than going through data binding's lookup.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.menu.MenuRowUiModel;

public abstract class ReportBaseBinding extends ViewDataBinding {

    public static final int SUMMARY_ID = 0;

    @NonNull
    public final TextView reportText;

    public MenuRowUiModel model;

    public abstract void setSummary(MenuRowUiModel summary);

    public MenuRowUiModel getSummary() {
        return model;
    }

    /** The binding of a view inflated from list_item_mypage_common. */
    @NonNull
    public static ReportBaseBinding bind(@NonNull View view) {
        return new ItemBinding(view, null);
    }


    public ReportBaseBinding(Object _bindingComponent, View bindingView,
                             TextView reportTextView) {
        super(_bindingComponent, bindingView, 0);
        this.reportText = reportTextView;
    }

}
