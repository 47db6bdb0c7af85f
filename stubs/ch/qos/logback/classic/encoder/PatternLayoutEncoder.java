// Stand-in for logback's ch.qos.logback.classic.encoder.PatternLayoutEncoder, as the app's patched
// logback-android build had it (see ch.qos.logback.classic.Level): it writes each event, as its layout
// gives it, to the output stream its appender opened. The appender stand-ins open none and no slf4j
// binding sends events, so nothing is written.
package ch.qos.logback.classic.encoder;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;

import java.io.IOException;
import java.io.OutputStream;

public class PatternLayoutEncoder {

    public interface Layout {
        String doLayout(ILoggingEvent event);
    }

    protected Layout layout;
    protected OutputStream outputStream;
    private LoggerContext context;
    private String pattern;
    private boolean started;

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void start() {
        started = true;
    }

    public boolean isImmediateFlush() {
        return true;
    }

    public void doEncode(Object event) throws IOException {
        outputStream.write(layout.doLayout((ILoggingEvent) event).getBytes("UTF-8"));
        outputStream.flush();
    }
}
