package ad.video;

/**
 * What a native video's download reports to: the player view that waits for the file.
 */
public interface ChildCallback {
}
