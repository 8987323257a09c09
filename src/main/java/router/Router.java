/*
 * Request handlers are found by reflection. register scans controller classes for annotated
 * methods and files each one under its HTTP method and path, and dispatch later looks that key up
 * and invokes the handler with the request body as its only argument.
 */
package router;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps "METHOD path" to the {@link Route} methods of the registered controllers. dispatch answers
 * {status, body bytes}: 200 with the handler's text, 404 without a route, 500 when it throws.
 */
public class Router {
    /**
     * Static map shared by every caller. A later method with the same method and path replaces the
     * earlier one. The concurrent map lets dispatch read while register is still adding.
     */
    private static final Map<String, Method> routes = new ConcurrentHashMap<>();

    public static void register(List<Class> controllers) {
        for (Class<?> controller : controllers) {
            for (Method method : controller.getMethods()) {
                Route route = method.getAnnotation(Route.class);
                // getMethods returns only public methods, inherited ones included. Instance
                // methods are skipped because dispatch invokes with a null receiver.
                if (route != null && Modifier.isStatic(method.getModifiers())) {
                    routes.put(route.method() + " " + route.path(), method);
                }
            }
        }
    }

    public static List<Object> dispatch(String path, String body, String method) {
        int query = path.indexOf('?');
        // The query string is cut off before lookup, so a POST to "/speech?x=1" finds the key
        // "POST /speech". The method must match its case exactly.
        Method handler = routes.get(method + " " + (query < 0 ? path : path.substring(0, query)));
        if (handler == null) {
            return Arrays.asList(404, new byte[0]);
        }
        try {
            Object result = handler.invoke(null, body);
            return Arrays.asList(200, String.valueOf(result).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // invoke wraps a handler's exception in InvocationTargetException, so its cause is the
            // handler's own exception. Any other exception has no cause and is reported itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return Arrays.asList(500, String.valueOf(cause).getBytes(StandardCharsets.UTF_8));
        }
    }
}
