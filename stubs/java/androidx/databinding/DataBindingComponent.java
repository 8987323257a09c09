// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime is not served):
// only the members the app's data-binding classes call.
package androidx.databinding;

/** The component that binding adapters would come from; the app's bindings use none. */
public interface DataBindingComponent {
}
