/*
 * Keeps one process-wide wrapper around the Application so code without a context can reach it,
 * and shares one cached thread pool for background work. init must run before getInstance,
 * getContext or get, which all give null until then.
 */
package com.draleno.module.common.base;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.draleno.module.majorclientSupport.ActivityTracker;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the Application for code that has no context of its own. The Application calls
 * {@link #init(Application)} first thing in its onCreate.
 */
public class AppContext extends ContextWrapper {

    private static AppContext instance;

    /**
     * Threads are created on demand and reused while idle; nothing here shuts the pool down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private AppContext(Application application) {
        super(application);
    }

    public static void init(Application application) {
        instance = new AppContext(application);
        // Registering the tracker here lets it see every activity the process starts after init.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public static AppContext getInstance() {
        return instance;
    }

    /** The Application itself. */
    public static Context getContext() {
        return instance == null ? null : instance.getBaseContext();
    }

    public static Context get() {
        return getContext();
    }

    public Executor getExecutor() {
        return executor;
    }
}
