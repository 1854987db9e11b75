package ad.container;

/** A public ad object of the SDK; its listeners are told which ad they hear about. */
public interface AdLoader {
}
