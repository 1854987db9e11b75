package ad.viewability;

/**
 * The sound settings that decide whether a movie plays with sound: the user's choice, the app's,
 * the slot's and the device's. 1 means no choice, 2 on and 3 off; the first choice in that order
 * wins, and without any the sound is off.
 */
public final class ViewabilityState {
    public final int userSetting;
    public final int appSetting;
    public final int slotSetting;
    public final int deviceSetting;

    public ViewabilityState(int userSetting, int appSetting, int slotSetting, int deviceSetting) {
        this.userSetting = userSetting;
        this.appSetting = appSetting;
        this.slotSetting = slotSetting;
        this.deviceSetting = deviceSetting;
    }

    public boolean isEnabled() {
        for (int setting : new int[] {userSetting, appSetting, slotSetting, deviceSetting}) {
            if (setting == 2) return true;
            if (setting == 3) return false;
        }
        return false;
    }
}
