// Stand-in for logback's ch.qos.logback.classic.spi.ILoggingEvent, as the app's patched logback-android
// build had it (see Level).
package ch.qos.logback.classic.spi;

public interface ILoggingEvent {

    String getLoggerName();
}
