// Stand-in: the error-callback type of an ad SDK that R8 merged into the app
// (app/model/EnumLabels implements it); the SDK is not in the tree or on Maven Central.
package errors;

public interface ErrorHandler<E extends Throwable, R> {
  /** Turns a failure into a fallback result. */
  R handle(E e);
}
