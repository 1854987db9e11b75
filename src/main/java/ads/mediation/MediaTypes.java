package ads.mediation;

/**
 * The keys of a dist response: "med" for a mediated network, "vast" for a video, "html" for an HTML ad.
 */
public final class MediaTypes implements MediaTypeSource {
    @Override
    public String getHtmlType() {
        return "html";
    }

    @Override
    public String getVastType() {
        return "vast";
    }

    @Override
    public String getMediaType() {
        return "med";
    }

    @Override
    public void release() {
    }
}
