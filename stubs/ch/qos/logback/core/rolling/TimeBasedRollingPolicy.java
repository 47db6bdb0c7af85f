// Stand-in for logback's ch.qos.logback.core.rolling.TimeBasedRollingPolicy, as the app's patched
// logback-android build had it (see ch.qos.logback.classic.Level; setKey and setDecodeFileKey are that
// build's own): holds its settings.
package ch.qos.logback.core.rolling;

import ch.qos.logback.classic.LoggerContext;

public class TimeBasedRollingPolicy {

    private String encodeKey;
    private String comment;
    private String decodeFileKey;
    private String fileNamePattern;
    private int maxHistory;
    private AsyncRollingFileAppender parent;
    private LoggerContext context;
    private boolean started;

    public void setKey(String encodeKey, String comment) {
        this.encodeKey = encodeKey;
        this.comment = comment;
    }

    public void setDecodeFileKey(String decodeFileKey) {
        this.decodeFileKey = decodeFileKey;
    }

    public void setFileNamePattern(String fileNamePattern) {
        this.fileNamePattern = fileNamePattern;
    }

    public void setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
    }

    public void setParent(AsyncRollingFileAppender parent) {
        this.parent = parent;
    }

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }
}
