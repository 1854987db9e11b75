/*
 * Defines a report event with no fields beyond the base event, built through its own typed
 * builder.
 */
package app.video;

import app.net2.ReportEvent;

public final class VideoEvent extends ReportEvent {

    public static final class Builder extends ReportEvent.Builder<VideoEvent.Builder> {

        @Override
        public final ReportEvent build() {
            return new VideoEvent(this);
        }
    }

    public VideoEvent(VideoEvent.Builder builder) {
        super(builder);
    }
}
