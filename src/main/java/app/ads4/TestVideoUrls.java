/*
 * Maps every AdUrlKey except ADTAG for the test set, so a lookup of ADTAG returns null: AD and
 * INIT use test-host endpoints, and all events use the stage tracking host.
 */
package app.ads4;

import java.util.HashMap;

public final class TestVideoUrls extends HashMap<AdUrlKey, String> {
    public TestVideoUrls() {
        put(AdUrlKey.AD, "https://test.ad-stir.com/test/video_reward/devuser_we.php2");
        put(AdUrlKey.INIT, "https://test.ad-stir.com/test/video_reward/devuser_init.php2");
        // INCENTIVE, TRANSITION and IMPRESSION use instl paths here, while the other video sets
        // use reward paths or the test image for these keys.
        put(AdUrlKey.INCENTIVE, "https://stage-tr.ad-stir.com/video/instl/fin");
        put(AdUrlKey.TRANSITION, "https://stage-tr.ad-stir.com/video/instl/clk");
        put(AdUrlKey.IMPRESSION, "https://stage-tr.ad-stir.com/video/instl/play");
        put(AdUrlKey.ON_LOAD, "https://stage-tr.ad-stir.com/video/reward/load");
        put(AdUrlKey.FAIL_LOAD, "https://stage-tr.ad-stir.com/video/reward/fload");
        put(AdUrlKey.FAIL_PLAY, "https://stage-tr.ad-stir.com/video/reward/fplay");
        put(AdUrlKey.CLOSE, "https://stage-tr.ad-stir.com/video/reward/close");
        put(AdUrlKey.FINISH, "https://stage-tr.ad-stir.com/video/reward/finish");
        put(AdUrlKey.FAIL_INCENTIVE, "https://stage-tr.ad-stir.com/video/reward/ffin");
    }
}
