package ad.web;

import java.io.Serializable;
import java.util.Date;

/**
 * One view log waiting to be posted: the form body to send, the view token it is kept unique by,
 * and whether the server has taken it.
 */
public final class ViewLogEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String logId;
    public final boolean skipped;
    public final String token;
    public final String body;
    public Boolean sent;
    public final Date createdAt;

    public ViewLogEvent(String logId, boolean skipped, String token, String body, Boolean sent, Date createdAt) {
        this.logId = logId;
        this.skipped = skipped;
        this.token = token;
        this.body = body;
        this.sent = sent;
        this.createdAt = createdAt;
    }
}
