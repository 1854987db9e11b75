package ad.slot;

/** What a creative does in a slot once its movie ends: 1 closes the ad, 2 keeps it open. */
public final class SlotOption {
    public final int endAction;

    public SlotOption(int endAction) {
        this.endAction = endAction;
    }
}
