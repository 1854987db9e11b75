package ad.init;

/** A view that follows the size of the screen part it is shown in. */
public interface Resizable {
    void onViewportChanged(int width, int height);
}
