package com.valsavio.raptor;

import com.valsavio.logging.Log;

import java.lang.reflect.Constructor;

/**
 * Creates Raptor instances through a given class loader.
 */
public class RaptorFactory {

    private static final String TAG = "RaptorFactory";

    /**
     * Loads Raptor with the class loader and constructs a new one with the given name.
     *
     * @param classLoader Class loader to load Raptor with.
     * @param name        Name of the new Raptor.
     * @return the new Raptor, or null if it could not be created.
     */
    public static IRaptor createNewInstance(ClassLoader classLoader, String name) {
        IRaptor raptor;
        try {
            // Loaded by name through the given loader, not through the one that loaded this class.
            Class<?> raptorClass = classLoader.loadClass(Raptor.class.getName());
            Constructor<?> constructor = raptorClass.getConstructor(String.class);
            // The cast needs IRaptor shared with that loader; a ClassCastException also ends in
            // null.
            raptor = (IRaptor) constructor.newInstance(name);
        } catch (Exception e) {
            Log.e(TAG, "Creating Raptor " + name + " failed");
            e.printStackTrace();
            raptor = null;
        }
        return raptor;
    }
}
