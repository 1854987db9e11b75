/*
 * Holds the title view of a ticket status row and the nullable text that the concrete subclass
 * writes into it through setText; bind attaches to a view inflated from list_item_ticket_status.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for {@link TicketTitleBindingImpl}.
 */
public abstract class TicketTitleBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final TextView title;

  @Nullable
  public String text;

  public TicketTitleBinding(Object _bindingComponent, View _root,
      TextView title) {
    // Zero observed fields, so only setText causes the title to refresh.
    super(_bindingComponent, _root, 0);
    this.title = title;
  }

  public abstract void setText(@Nullable String text);

  /** The binding of a view inflated from list_item_ticket_status. */
  public static TicketTitleBinding bind(@NonNull View view) {
    return (TicketTitleBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_ticket_status);
  }
}
