package com.ucweb.union.base.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container of the SDK modules, in the order they were added.
 */
public final class SdkCore {

    private static final SdkCore INSTANCE = new SdkCore();

    /**
     * Keeps insertion order; duplicates are kept, since nothing checks for them.
     */
    public final List<AppLifecycle> modules = new ArrayList<AppLifecycle>();

    /**
     * Not set by this class.
     */
    public boolean started;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    public SdkCore add(AppLifecycle module) {
        modules.add(module);
        return this;
    }

    public SdkCore addAll(AppLifecycle... extra) {
        Collections.addAll(modules, extra);
        return this;
    }
}
