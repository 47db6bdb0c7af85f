// Stand-in for logback-android's ch.qos.logback.classic.android.LogcatAppender, as the app's patched
// build had it (see ch.qos.logback.classic.Level): holds its context and encoder.
package ch.qos.logback.classic.android;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

public class LogcatAppender {

    private LoggerContext context;
    private PatternLayoutEncoder encoder;
    private boolean started;

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public void setEncoder(PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }

    public void start() {
        started = true;
    }
}
