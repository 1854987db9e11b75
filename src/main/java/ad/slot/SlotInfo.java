package ad.slot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.custom.CustomLayoutConfig;

/** A creative's settings for one slot: its custom layout and its options. */
public final class SlotInfo {
    @NonNull public final String slotId;
    @Nullable public final CustomLayoutConfig layoutConfig;
    @Nullable public final SlotOption option;

    public SlotInfo(@NonNull String slotId, @Nullable CustomLayoutConfig layoutConfig, @Nullable SlotOption option) {
        this.slotId = slotId;
        this.layoutConfig = layoutConfig;
        this.option = option;
    }
}
