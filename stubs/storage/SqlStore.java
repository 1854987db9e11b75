// Stand-in: the cursor-mapping callback of a library's SQL store that R8 merged into the app
// (app/model/EnumLabels implements it); the library is not in the tree or on Maven Central.
package storage;

public interface SqlStore {
  /** Maps a query's cursor to a result. */
  interface CursorMapper<C, R> {
    R apply(C cursor);
  }
}
