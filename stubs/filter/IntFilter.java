// Stand-in: the five-int predicate of a library that R8 merged into the app
// (app/model/EnumLabels implements it); the library is not in the tree or on Maven Central.
package filter;

public interface IntFilter {
  interface Predicate {
    boolean test(int first, int second, int third, int fourth, int fifth);
  }
}
