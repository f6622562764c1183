// Stand-in for the Mono runtime (Xamarin.Android). No managed assembly runs here: register binds
// each listed n_ method through the native part (stubs/native/monostub.c), and every call of one
// is recorded, then handled as by a managed type that overrides nothing further.
package mono.android;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Runtime {
    /** The managed type and the method list that each class registered with. */
    public static final Map<Class<?>, String> types = new LinkedHashMap<>();
    public static final Map<Class<?>, String> methods = new LinkedHashMap<>();
    /** Every call of a registered n_ method, in order. */
    public static final List<Call> calls = new ArrayList<>();

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        System.loadLibrary("monostub");
    }

    public static final class Call {
        public final String type;
        public final String method;
        public final Object self;
        public final Object[] args;

        Call(String type, String method, Object self, Object[] args) {
            this.type = type;
            this.method = method;
            this.self = self;
            this.args = args;
        }
    }

    private Runtime() {
    }

    /** Entries are "name:signature:handler[:invoker]\n"; each binds by name and signature. */
    public static synchronized void register(String managedType, Class cls, String methodList) {
        types.put(cls, managedType);
        methods.put(cls, methodList);
        for (String entry : methodList.split("\n")) {
            String[] fields = entry.split(":");
            bind(cls, fields[0], fields[1]);
        }
    }

    private static native void bind(Class<?> cls, String name, String signature);

    /** Called by the native part for each n_ call; the frame above this one is that n_ method. */
    static Object dispatch(Object self, Object[] args) throws Throwable {
        StackWalker.StackFrame frame = WALKER.walk(s -> s.skip(1).findFirst()).get();
        Class<?> cls = frame.getDeclaringClass();
        String name = frame.getMethodName();
        synchronized (Runtime.class) {
            calls.add(new Call(types.get(cls), name, self, args));
        }
        MethodHandle base;
        try {
            // Not virtual: the override would call its n_ method again.
            base = MethodHandles.privateLookupIn(cls, MethodHandles.lookup())
                    .findSpecial(cls.getSuperclass(), name.substring(2), frame.getMethodType(), cls);
        } catch (NoSuchMethodException e) {
            return null; // an interface callback: no base method to run
        }
        return base.bindTo(self).invokeWithArguments(args);
    }
}
