package controller;

import ad.video.cache.VideoAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One dist response: its ids, and either a mediated adapter (class and params), a video or an HTML ad.
 */
public final class AdInfo {
    public String type;
    public int gid;
    public int nid;
    public String rid;
    public String trk;
    public String adapterClass;
    public HashMap<String, String> params;
    public VideoAd videoAd;
    public boolean isVast;
    public boolean vastPlayer;
    public String html;
    public ArrayList<String> impressionUrls = new ArrayList<>();
    public boolean valid;
}
