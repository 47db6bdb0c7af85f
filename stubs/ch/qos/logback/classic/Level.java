// Stand-in for logback's ch.qos.logback.classic.Level, as the app's patched logback-android build had it
// (the served logback-android lacks that build's members, so the classes the app uses stand in here).
package ch.qos.logback.classic;

public final class Level {

    public static final Level TRACE = new Level(5000, "TRACE");
    public static final Level DEBUG = new Level(10000, "DEBUG");
    public static final Level INFO = new Level(20000, "INFO");
    public static final Level WARN = new Level(30000, "WARN");
    public static final Level ERROR = new Level(40000, "ERROR");

    public final int levelInt;
    public final String levelStr;

    private Level(int levelInt, String levelStr) {
        this.levelInt = levelInt;
        this.levelStr = levelStr;
    }

    @Override
    public String toString() {
        return levelStr;
    }
}
