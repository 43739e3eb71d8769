package com.ucweb.union.base.pattern;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of lazy singletons: one instance per class, made through its no-arg constructor
 * (which may be protected or private).
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    private ServiceLocator() {
    }

    public static void init() {
        // Drops every instance, so later get() calls build fresh ones.
        synchronized (instances) {
            instances.clear();
        }
    }

    public static <T> T get(Class<T> type) {
        // The lock covers creation, so two threads never make two instances of one class.
        synchronized (instances) {
            Object instance = instances.get(type);
            if (instance == null) {
                try {
                    final Constructor<T> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (Exception e) {
                    // Any construction failure, including a missing no-arg constructor, surfaces
                    // as IllegalStateException.
                    throw new IllegalStateException("cannot create " + type.getName(), e);
                }
                instances.put(type, instance);
            }
            return type.cast(instance);
        }
    }
}
