/*
 * Source backed by an AdSlotController for a slot id and mode, reporting through a SourceCallback
 * on itself.
 */
package ad.container;

import ad.init.SourceCallback;

import android.content.Context;

public final class SlotAdSource implements AdSource
{
  public final AdSlotController controller;

  public SlotAdSource(Context context, String slotId, int mode)
  {
    controller = new AdSlotController(context, slotId, new SourceCallback(this), mode, true);
  }
}
