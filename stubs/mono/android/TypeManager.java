// Stand-in for the Mono runtime (Xamarin.Android): activation of managed peers. No managed code
// runs here; it records the managed type that each Java instance was activated as.
package mono.android;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class TypeManager {
    /** Each activated Java instance, with the managed types it was activated as, in order. */
    public static final Map<Object, List<String>> activated = new IdentityHashMap<>();

    private TypeManager() {
    }

    public static synchronized void Activate(String typeName, String signature, Object instance, Object[] args) {
        activated.computeIfAbsent(instance, k -> new ArrayList<>()).add(typeName);
    }
}
