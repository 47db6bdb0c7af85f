/*
 * Holds the one UpdateScheduler, created when this class first loads.
 */
package cn.com.dorrario.android.update;

class SingletonHolder {
    public static final UpdateScheduler INSTANCE;

    static {
        INSTANCE = new UpdateScheduler();
    }

    private SingletonHolder() {
    }
}
