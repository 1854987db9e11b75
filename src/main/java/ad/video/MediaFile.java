package ad.video;

/**
 * One rendition of a native video: its URL, MIME type and size in pixels.
 */
public final class MediaFile {
    public String url;
    public String type;
    public int width;
    public int height;
}
