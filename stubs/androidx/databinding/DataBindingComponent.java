// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by Maven
// Central): the component that binding classes are built with; the app declares no binding adapters
// that need one, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
