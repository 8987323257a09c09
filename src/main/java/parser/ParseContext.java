/*
 * Chains each parsed value to its parent context and the key that leads to it, so toString can
 * render a path from the root.
 */
package parser;

import java.lang.reflect.Type;

public class ParseContext {
    public final ParseContext parent;
    public final Object key;
    public Object value;
    public Type valueType;
    private transient String pathCache;

    public ParseContext(ParseContext parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    @Override
    public String toString() {
        // Built once and cached, e.g. root, then "items", then 2 gives "$.items[2]". The cache
        // stays valid because parent and key are final; value and valueType can change without
        // affecting it.
        if (this.pathCache == null) {
            if (this.parent == null) {
                this.pathCache = "$";
            } else if (this.key instanceof Integer) {
                this.pathCache = this.parent.toString() + "[" + this.key + "]";
            } else {
                this.pathCache = this.parent.toString() + "." + this.key;
            }
        }

        return this.pathCache;
    }
}
