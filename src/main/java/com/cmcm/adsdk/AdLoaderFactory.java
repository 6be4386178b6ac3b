package com.cmcm.adsdk;

import android.content.Context;

import com.cmcm.a.loader.AdLoader;
import com.cmcm.adsdk.base.AdLoaderBase;
import com.cmcm.adsdk.base.NativeAdapter;
import com.cmcm.adsdk.config.AdConfigBean;
import com.cmcm.utils.AdLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the ad network adapters by key ("fb", "ab"): builds one mediation loader per config,
 * with a new instance of the adapter class registered for its key.
 */
public final class AdLoaderFactory {
    private static final AdLoaderFactory instance = new AdLoaderFactory();
    /**
     * LinkedHashMap keeps registration order, which becomes the mediation order. A key registered
     * again keeps its first position but takes the new class name.
     */
    private final Map<String, String> loaderClasses = new LinkedHashMap<>();

    public static AdLoaderFactory getInstance() {
        return instance;
    }

    public void addLoaderClass(String key, String className) {
        loaderClasses.put(key, className);
    }

    public Set<String> getKeys() {
        // A live view of the map, not a copy, so keys added later show up in it.
        return loaderClasses.keySet();
    }

    /** Returns null when no adapter is registered for the key or its class cannot be built. */
    public AdLoaderBase createLoader(Context context, AdConfigBean config) {
        String className = loaderClasses.get(config.typeKey);
        if (className == null) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor. A class that is not a
            // NativeAdapter throws ClassCastException, which the catch below turns into null.
            NativeAdapter adapter = (NativeAdapter) Class.forName(className).newInstance();
            return new AdLoader(context, config.parameter, config.typeKey, config.parameter, config, adapter);
        } catch (Exception e) {
            AdLog.log("ADSDK", "cannot create adapter " + className + ": " + e);
            return null;
        }
    }
}
