/*
 * Event kinds, each carrying the string that toString returns, such as "invitationAccept" for
 * INVITATION_ACCEPTED.
 */
package app.event;

public enum EventType {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String value;

    EventType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
