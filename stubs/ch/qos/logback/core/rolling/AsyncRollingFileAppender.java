// Stand-in for ch.qos.logback.core.rolling.AsyncRollingFileAppender, a class of the app's patched
// logback-android build (not in any served logback): holds its settings.
package ch.qos.logback.core.rolling;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

public class AsyncRollingFileAppender {

    private boolean append;
    private LoggerContext context;
    private String file;
    private TimeBasedRollingPolicy rollingPolicy;
    private PatternLayoutEncoder encoder;
    private boolean started;

    public void setAppend(boolean append) {
        this.append = append;
    }

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setRollingPolicy(TimeBasedRollingPolicy rollingPolicy) {
        this.rollingPolicy = rollingPolicy;
    }

    public void setEncoder(PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }

    public void start() {
        started = true;
    }
}
