/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): one app-wide bus. register() collects the
 * object's @Subscriber methods, post(event, tag) calls those with the same tag whose parameter
 * accepts the event, always on the main thread.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects with their subscriber methods; an object is kept once however often it registers. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<Object, List<Method>>();

    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        synchronized (subscribers) {
            if (subscriber == null || subscribers.containsKey(subscriber)) {
                return;
            }
            subscribers.put(subscriber, findSubscriberMethods(subscriber.getClass()));
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event, String tag) {
        final List<Object> targets = new ArrayList<Object>();
        final List<Method> methods = new ArrayList<Method>();
        synchronized (subscribers) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag)
                            && method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(entry.getKey());
                        methods.add(method);
                    }
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < targets.size(); i++) {
                    invoke(targets.get(i), methods.get(i), event);
                }
            }
        };
        // Posts made on the main thread are delivered at once, before post returns, and posts from
        // other threads are queued on the main looper. Every subscriber therefore runs on the main
        // thread, which matches the library's default MAIN mode. The other thread modes that the
        // library's Subscriber annotation offers do not exist in this stub.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(delivery);
        }
    }

    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> found = new ArrayList<Method>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        return found;
    }

    private static void invoke(Object target, Method method, Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
