// Stand-in for logback-android's ch.qos.logback.classic.android.LogcatAppender. The served logback-android
// (2.0.0) has one, but it brings its own copy of logback's classic and core packages, which can't stand
// beside the served logback-classic; so this one, on the served appender base: each event goes to logcat
// under its logger's name, at the priority of its level, as the encoder's layout writes it.
package ch.qos.logback.classic.android;

import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

public class LogcatAppender extends UnsynchronizedAppenderBase<ILoggingEvent> {

    private PatternLayoutEncoder encoder;

    public void setEncoder(PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void start() {
        if (encoder == null || encoder.getLayout() == null) {
            addError("No layout set for the appender named [" + name + "].");
            return;
        }
        super.start();
    }

    @Override
    protected void append(ILoggingEvent event) {
        // The tag is always the logger name and no isLoggable check is made; logback-android's
        // appender can take both from options.
        String tag = event.getLoggerName();
        if (tag.length() > 23) {
            tag = tag.substring(0, 22) + "*";
        }
        int level = event.getLevel().toInt();
        int priority = level >= Level.ERROR_INT ? Log.ERROR : level >= Level.WARN_INT ? Log.WARN
                : level >= Level.INFO_INT ? Log.INFO : level >= Level.DEBUG_INT ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, tag, encoder.getLayout().doLayout(event));
    }
}
