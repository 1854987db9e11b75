/*
 * Chooses which media file the video ad plays and starts downloading it. run releases any existing
 * MediaPlayer on the calling thread, then posts the choice to the activity's UI thread. A single
 * candidate is taken as is. Several candidates are narrowed first to the largest pixel area on a
 * wifi connection or the smallest otherwise, then to the file whose height-to-width log ratio is
 * nearest the view's aspectLog. The winner is stored in state.frames and fetched on a new thread
 * by VideoDownloadTask, which reports to the owner's childListener.
 */
package ad.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public final class StreamSelectTask implements Runnable {
    public final VideoAdView owner;

    public StreamSelectTask(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The old player is released and the field cleared before any selection, so no released
        // player stays referenced from the state.
        VideoPlayback videoPlayback = this.owner.state;
        if (videoPlayback.mediaPlayer != null) {
            MediaPlayer mediaPlayer = videoPlayback.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            videoPlayback.mediaPlayer = null;
        }
        this.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MediaFile[] allBuffers;
                VideoAdView videoAdView = StreamSelectTask.this.owner;
                VideoPlayback videoPlayback = videoAdView.state;
                Context context = videoAdView.context;
                double aspect = videoAdView.aspectLog;
                MediaFile[] buffers = videoPlayback.buffers;
                // Stays null when buffers is empty, so frames is cleared and no download starts.
                MediaFile ringQueue = null;
                if (buffers.length == 1) {
                    ringQueue = buffers[0];
                } else if (buffers.length > 1) {
                    // Group the candidates by height * width
                    VideoPlayback.IntListMap intListMap = new VideoPlayback.IntListMap();
                    int i = 0;
                    while (true) {
                        allBuffers = videoPlayback.buffers;
                        if (i >= allBuffers.length) {
                            break;
                        }
                        MediaFile candidate = allBuffers[i];
                        int sizeKey = candidate.height * candidate.width;
                        Integer index = Integer.valueOf(i);
                        // An area seen before reuses its list, so each list holds the buffer
                        // indices with that area in the order they appear; for example, two
                        // 1280x720 files at indices 0 and 2 share the list [0, 2].
                        ArrayList indices = intListMap.get((Object) Integer.valueOf(sizeKey)) == null ? new ArrayList() : (ArrayList) intListMap.get(Integer.valueOf(sizeKey));
                        indices.add(index);
                        intListMap.put(Integer.valueOf(sizeKey), indices);
                        i++;
                    }
                    // Largest group key on wifi, smallest otherwise
                    ArrayList selected = app.ads3.HttpUtils.getConnectionType(context).equals("wifi") ? (ArrayList) intListMap.get(intListMap.lastKey()) : (ArrayList) intListMap.get(intListMap.firstKey());
                    // matching holds only the files with the chosen area, and the ratio map below
                    // stores indices into matching, not into buffers.
                    MediaFile[] matching = new MediaFile[selected.size()];
                    for (int j = 0; j < selected.size(); j++) {
                        matching[j] = videoPlayback.buffers[((Integer) selected.get(j)).intValue()];
                    }
                    HashMap ratioIndex = new HashMap();
                    for (int k = 0; k < matching.length; k++) {
                        MediaFile entry = matching[k];
                        // Key is ln(height / width) scaled by 1e7 and truncated, as the view's aspectLog
                        // is. For example, height 1920 and width 1080 give about 5753641. Equal ratios
                        // collide and the later index wins. width 0 gives Integer.MAX_VALUE, and
                        // height 0 gives Integer.MIN_VALUE.
                        ratioIndex.put(Integer.valueOf((int) (Math.log((float) entry.height / entry.width) * 10000000.0d)), Integer.valueOf(k));
                    }
                    // Pick the candidate whose log ratio is nearest to the target
                    int target = (int) (aspect * 1.0E7d);
                    TreeSet treeSet = new TreeSet(ratioIndex.keySet());
                    int floorKey;
                    try {
                        // floor returns null when every key is above the target, and unboxing that
                        // null throws, so the smallest key is used instead; the ceiling lookup
                        // below falls back to the largest key the same way.
                        floorKey = ((Integer) treeSet.floor(Integer.valueOf(target))).intValue();
                    } catch (NullPointerException e) {
                        floorKey = ((Integer) treeSet.first()).intValue();
                    }
                    int floorDiff = floorKey - target;
                    int ceilingKey;
                    try {
                        ceilingKey = ((Integer) treeSet.ceiling(Integer.valueOf(target))).intValue();
                    } catch (NullPointerException e) {
                        ceilingKey = ((Integer) treeSet.last()).intValue();
                    }
                    // The ceiling wins only when it is strictly closer, and a tie keeps the floor;
                    // for example, keys 0 and 5753641 with target 5000000 give distances 5000000
                    // and 753641, so 5753641 is chosen.
                    if (Math.abs(floorDiff) > Math.abs(ceilingKey - target)) {
                        floorKey = ceilingKey;
                    }
                    ringQueue = matching[((Integer) ratioIndex.get(Integer.valueOf(floorKey))).intValue()];
                }
                videoPlayback.frames = ringQueue;
                if (ringQueue != null) {
                    VideoAdView selectedOwner = StreamSelectTask.this.owner;
                    Context ownerContext = selectedOwner.context;
                    String source = ringQueue.url;
                    ChildListener childListener = selectedOwner.childListener;
                    Handler handler = CacheHelper.mainHandler;
                    // The download runs on its own thread and reports to childListener.
                    new Thread(new VideoDownloadTask(ownerContext, childListener, source)).start();
                }
                // Reset to 3 after every selection, including when no file was found.
                StreamSelectTask.this.owner.state.repeatCount = 3;
            }
        });
    }
}
