/*
 * Maps every AdUrlKey except ADTAG for the stage2 set, so a lookup of ADTAG returns null; AD and
 * INIT use the stage2 ad host, most events the stage tracking host.
 */
package app.ads4;

import java.util.HashMap;

public final class Stage2VideoUrls extends HashMap<AdUrlKey, String> {
    public Stage2VideoUrls() {
        put(AdUrlKey.AD, "https://stage2-ad.ad-stir.com/video/instl/dist");
        put(AdUrlKey.INIT, "https://stage2-ad.ad-stir.com/video/init");
        put(AdUrlKey.INCENTIVE, "https://stage-tr.ad-stir.com/video/reward/fin");
        // Only TRANSITION points at the test image URL; INCENTIVE and IMPRESSION use stage
        // tracking paths, unlike the blue and green maps.
        put(AdUrlKey.TRANSITION, "https://test.ad-stir.com/imp.gif");
        put(AdUrlKey.IMPRESSION, "https://stage-tr.ad-stir.com/video/reward/play");
        put(AdUrlKey.ON_LOAD, "https://stage-tr.ad-stir.com/video/reward/load");
        put(AdUrlKey.FAIL_LOAD, "https://stage-tr.ad-stir.com/video/reward/fload");
        put(AdUrlKey.FAIL_PLAY, "https://stage-tr.ad-stir.com/video/reward/fplay");
        put(AdUrlKey.CLOSE, "https://stage-tr.ad-stir.com/video/reward/close");
        put(AdUrlKey.FINISH, "https://stage-tr.ad-stir.com/video/reward/finish");
        put(AdUrlKey.FAIL_INCENTIVE, "https://stage-tr.ad-stir.com/video/reward/ffin");
    }
}
