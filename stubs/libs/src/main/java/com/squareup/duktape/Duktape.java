/* Stand-in for the Duktape Android library (com.squareup.duktape:duktape-android, whose native engine runs only on Android; here backed by Mozilla Rhino): only the members this app calls. */
package com.squareup.duktape;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptStackElement;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;
import org.mozilla.javascript.Wrapper;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JavaScript engine instance with its own global scope, run by Rhino in interpreted mode (so it
 * also works on Android, where Rhino cannot generate classes).
 *
 * <p>Values crossing between Java and JavaScript are converted as Duktape does: JavaScript numbers
 * become {@link Double}, strings {@link String}, booleans {@link Boolean}, {@code null} and
 * {@code undefined} become {@code null}, arrays become Java arrays (as {@code Object[]} where the
 * Java type is {@code Object}). Other JavaScript objects become their {@code String} form. From
 * Java, {@code null}, strings, numbers, booleans and arrays of these can be passed.
 *
 * <p>All methods are synchronized on the instance; they may be called from any thread. After
 * {@link #close()} every method but {@code close} throws {@link NullPointerException}.
 */
public final class Duktape implements Closeable {

    /** Creates Rhino contexts that interpret (never compile) ES6-level JavaScript. */
    private static final ContextFactory CONTEXT_FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return cx;
        }
    };

    private ScriptableObject scope;

    private Duktape() {
        Context cx = enter();
        try {
            // No access to Java packages from scripts; only objects passed through set(...).
            scope = cx.initSafeStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /** Creates a new engine instance with an empty global scope. */
    public static Duktape create() {
        return new Duktape();
    }

    /**
     * Runs {@code script} and returns the value of its last expression, converted as described in
     * the class comment.
     *
     * @throws DuktapeException if the script fails to parse or throws
     */
    public synchronized Object evaluate(String script) {
        return evaluate(script, "?");
    }

    /**
     * Runs {@code script}, naming it {@code fileName} in error messages, and returns the value of
     * its last expression.
     *
     * @throws DuktapeException if the script fails to parse or throws
     */
    public synchronized Object evaluate(String script, String fileName) {
        ScriptableObject global = requireOpen();
        Context cx = enter();
        try {
            Object result = cx.evaluateString(global, script, fileName, 1, null);
            return jsToJava(result, Object.class);
        } catch (RhinoException e) {
            throw translate(e);
        } finally {
            Context.exit();
        }
    }

    /**
     * Makes {@code object} available to JavaScript as the global {@code name}: a JavaScript object
     * with one function per method of the interface {@code type}, each calling that method.
     *
     * @throws IllegalArgumentException if {@code type} is not an interface, or a global of that
     *                                  name already exists
     * @throws UnsupportedOperationException if the interface has overloaded methods
     */
    public synchronized <T> void set(String name, Class<T> type, T object) {
        ScriptableObject global = requireOpen();
        if (!type.isInterface()) {
            throw new IllegalArgumentException(
                    "Only interfaces can be bound. Received: " + type);
        }
        Map<String, Method> methods = interfaceMethods(type);
        Context cx = enter();
        try {
            if (ScriptableObject.hasProperty(global, name)) {
                throw new IllegalArgumentException(
                        "A global object called " + name + " already exists");
            }
            Scriptable jsObject = cx.newObject(global);
            for (Map.Entry<String, Method> entry : methods.entrySet()) {
                BaseFunction function = new JavaMethodFunction(entry.getValue(), object);
                function.setParentScope(global);
                function.setPrototype(ScriptableObject.getFunctionPrototype(global));
                ScriptableObject.putProperty(jsObject, entry.getKey(), function);
            }
            ScriptableObject.putProperty(global, name, jsObject);
        } finally {
            Context.exit();
        }
    }

    /**
     * Returns a Java object implementing the interface {@code type} whose methods call the
     * same-named functions of the global JavaScript object {@code name}.
     *
     * @throws IllegalArgumentException if {@code type} is not an interface or there is no global
     *                                  object of that name
     * @throws UnsupportedOperationException if the interface has overloaded methods
     */
    public synchronized <T> T get(final String name, final Class<T> type) {
        ScriptableObject global = requireOpen();
        if (!type.isInterface()) {
            throw new IllegalArgumentException(
                    "Only interfaces can be proxied. Received: " + type);
        }
        interfaceMethods(type); // rejects overloads
        final Scriptable jsObject;
        Context cx = enter();
        try {
            Object value = ScriptableObject.getProperty(global, name);
            if (!(value instanceof Scriptable) || value instanceof Function) {
                throw new IllegalArgumentException(
                        "A global JavaScript object called " + name + " was not found");
            }
            jsObject = (Scriptable) value;
        } finally {
            Context.exit();
        }

        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "JavaScript object " + name + " as " + type.getName();
                        default:
                            throw new UnsupportedOperationException(method.toString());
                    }
                }
                return callJs(jsObject, name, method, args);
            }
        };
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        return type.cast(proxy);
    }

    /** Releases the engine. Later calls to the other methods throw. */
    @Override
    public synchronized void close() {
        scope = null;
    }

    // ---------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------

    private static Context enter() {
        return CONTEXT_FACTORY.enterContext();
    }

    private ScriptableObject requireOpen() {
        ScriptableObject global = scope;
        if (global == null) {
            throw new NullPointerException("Null Duktape context - did you close your Duktape?");
        }
        return global;
    }

    /** Calls the JavaScript function named like {@code method} on {@code jsObject}. */
    private Object callJs(Scriptable jsObject, String objectName, Method method, Object[] args) {
        synchronized (this) {
            ScriptableObject global = requireOpen();
            Context cx = enter();
            try {
                Object property = ScriptableObject.getProperty(jsObject, method.getName());
                if (!(property instanceof Function)) {
                    throw new DuktapeException("TypeError: " + objectName + "." + method.getName()
                            + " is not a function");
                }
                Object[] jsArgs = new Object[args == null ? 0 : args.length];
                for (int i = 0; i < jsArgs.length; i++) {
                    jsArgs[i] = javaToJs(cx, global, args[i]);
                }
                Object result = ((Function) property).call(cx, global, jsObject, jsArgs);
                return jsToJava(result, method.getReturnType());
            } catch (RhinoException e) {
                throw translate(e);
            } finally {
                Context.exit();
            }
        }
    }

    /** The interface's methods by name; overloads are rejected as Duktape does. */
    private static Map<String, Method> interfaceMethods(Class<?> type) {
        Map<String, Method> methods = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Method previous = methods.put(method.getName(), method);
            if (previous != null && !Arrays.equals(previous.getParameterTypes(),
                    method.getParameterTypes())) {
                throw new UnsupportedOperationException(
                        method.getName() + " is overloaded in " + type);
            }
        }
        return methods;
    }

    /** A JavaScript function calling one Java interface method on one object. */
    private static final class JavaMethodFunction extends BaseFunction {
        private static final long serialVersionUID = 1L;

        private final transient Method method;
        private final transient Object target;

        JavaMethodFunction(Method method, Object target) {
            this.method = method;
            this.target = target;
            try {
                method.setAccessible(true);
            } catch (RuntimeException ignored) {
                // Public interface methods are callable without it.
            }
        }

        @Override
        public String getFunctionName() {
            return method.getName();
        }

        @Override
        public int getArity() {
            return method.getParameterTypes().length;
        }

        @Override
        public int getLength() {
            return getArity();
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            Object[] javaArgs = new Object[parameterTypes.length];
            for (int i = 0; i < javaArgs.length; i++) {
                Object arg = i < args.length ? args[i] : Undefined.instance;
                javaArgs[i] = jsToJava(arg, parameterTypes[i]);
            }
            Object result;
            try {
                result = method.invoke(target, javaArgs);
            } catch (InvocationTargetException e) {
                throw Context.throwAsScriptRuntimeEx(e.getCause());
            } catch (IllegalAccessException e) {
                throw Context.throwAsScriptRuntimeEx(e);
            }
            if (method.getReturnType() == void.class) {
                return Undefined.instance;
            }
            return javaToJs(cx, ScriptableObject.getTopLevelScope(scope), result);
        }
    }

    /** Converts a JavaScript value to the Java type {@code type}. */
    static Object jsToJava(Object value, Class<?> type) {
        if (type == void.class || type == Void.class) {
            return null;
        }
        if (value instanceof Wrapper) {
            value = ((Wrapper) value).unwrap();
        }
        boolean missing = value == null || value == Undefined.instance
                || value == Scriptable.NOT_FOUND;

        if (type.isPrimitive()) {
            if (type == boolean.class) {
                return !missing && Context.toBoolean(value);
            }
            double number = missing ? Double.NaN : Context.toNumber(value);
            if (type == double.class) {
                return number;
            } else if (type == float.class) {
                return (float) number;
            } else if (type == long.class) {
                return (long) number;
            } else if (type == int.class) {
                return (int) number;
            } else if (type == short.class) {
                return (short) number;
            } else if (type == byte.class) {
                return (byte) number;
            } else if (type == char.class) {
                return (char) (int) number;
            }
            throw new IllegalArgumentException("Unsupported Java type " + type);
        }
        if (missing) {
            return null;
        }
        if (type == String.class) {
            return value instanceof CharSequence ? value.toString() : Context.toString(value);
        }
        if (type == Double.class) {
            return Context.toNumber(value);
        }
        if (type == Integer.class) {
            return (int) Context.toNumber(value);
        }
        if (type == Long.class) {
            return (long) Context.toNumber(value);
        }
        if (type == Float.class) {
            return (float) Context.toNumber(value);
        }
        if (type == Boolean.class) {
            return Context.toBoolean(value);
        }
        if (type.isArray()) {
            if (!(value instanceof NativeArray)) {
                throw new IllegalArgumentException("Expected a JavaScript array for " + type
                        + " but got " + Context.toString(value));
            }
            NativeArray array = (NativeArray) value;
            int length = (int) array.getLength();
            Class<?> component = type.getComponentType();
            Object result = Array.newInstance(component, length);
            for (int i = 0; i < length; i++) {
                Array.set(result, i, jsToJava(array.get(i, array), component));
            }
            return result;
        }
        // Object and any other reference type: the natural Java form of the value.
        Object natural;
        if (value instanceof Number) {
            natural = ((Number) value).doubleValue();
        } else if (value instanceof Boolean) {
            natural = value;
        } else if (value instanceof CharSequence) {
            natural = value.toString();
        } else if (value instanceof NativeArray) {
            natural = jsToJava(value, Object[].class);
        } else if (value instanceof Scriptable) {
            natural = Context.toString(value);
        } else {
            natural = value;
        }
        if (!type.isInstance(natural)) {
            throw new IllegalArgumentException("Cannot convert " + natural + " to " + type);
        }
        return natural;
    }

    /** Converts a Java value for JavaScript. */
    static Object javaToJs(Context cx, Scriptable scope, Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object[] elements = new Object[length];
            for (int i = 0; i < length; i++) {
                elements[i] = javaToJs(cx, scope, Array.get(value, i));
            }
            return cx.newArray(scope, elements);
        }
        throw new IllegalArgumentException("Unsupported Java type " + value.getClass()
                + "; only null, strings, numbers, booleans and arrays of them can be passed");
    }

    /** Turns a Rhino error into what a Duktape caller expects. */
    private static RuntimeException translate(RhinoException e) {
        if (e instanceof WrappedException) {
            Throwable wrapped = ((WrappedException) e).getWrappedException();
            if (wrapped instanceof RuntimeException) {
                return (RuntimeException) wrapped;
            }
            if (wrapped instanceof Error) {
                throw (Error) wrapped;
            }
        }
        String message;
        if (e instanceof JavaScriptException) {
            message = e.details();
        } else if (e instanceof EcmaError) {
            EcmaError error = (EcmaError) e;
            message = error.getName() + ": " + error.getErrorMessage();
        } else if (e instanceof EvaluatorException) {
            message = "SyntaxError: " + e.details();
        } else {
            message = e.details();
        }
        DuktapeException result = new DuktapeException(message);
        result.initCause(e);

        // JavaScript frames first, then the Java frames of the caller.
        List<StackTraceElement> frames = new ArrayList<>();
        ScriptStackElement[] scriptStack = e.getScriptStack();
        if (scriptStack != null) {
            for (ScriptStackElement element : scriptStack) {
                String function = element.functionName == null || element.functionName.isEmpty()
                        ? "<anonymous>"
                        : element.functionName;
                frames.add(new StackTraceElement("JavaScript", function, element.fileName,
                        element.lineNumber));
            }
        }
        if (frames.isEmpty() && e.sourceName() != null) {
            frames.add(new StackTraceElement("JavaScript", "<eval>", e.sourceName(),
                    e.lineNumber()));
        }
        frames.addAll(Arrays.asList(result.getStackTrace()));
        result.setStackTrace(frames.toArray(new StackTraceElement[0]));
        return result;
    }
}
