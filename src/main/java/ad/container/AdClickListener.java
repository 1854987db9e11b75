/*
 * Forwards each click on the view it is set on to the controller reached through the target's
 * loader session.
 */
package ad.container;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
  public final ContentLoader target;

  public AdClickListener(ContentLoader target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    this.target.loader.session.controller.handleClick();
  }
}
