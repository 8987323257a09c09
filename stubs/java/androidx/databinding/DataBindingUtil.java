// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime is not served):
// only the members the app's data-binding classes call.
package androidx.databinding;

/** Holds the default binding component. */
public final class DataBindingUtil {

    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        defaultComponent = component;
    }
}
