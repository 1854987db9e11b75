/*
 * Lists six video URL maps by index, 0 ProductionVideoUrls through 5 TestVideoUrls; this list
 * alone adds the test map at index 5.
 */
package app.ads4;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoAdUrlList extends ArrayList<HashMap<AdUrlKey, String>> {
    public VideoAdUrlList() {
        add(0, new ProductionVideoUrls());
        add(1, new StageVideoUrls());
        add(2, new Stage2VideoUrls());
        add(3, new BlueVideoUrls());
        add(4, new GreenVideoUrls());
        add(5, new TestVideoUrls());
    }
}
