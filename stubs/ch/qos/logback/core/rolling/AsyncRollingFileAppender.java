// Stand-in for ch.qos.logback.core.rolling.AsyncRollingFileAppender, a class of the app's patched
// logback-android build (no served logback has it): the served RollingFileAppender, which writes each
// event to its file and rolls it over as its policy says. It writes on the caller's thread.
package ch.qos.logback.core.rolling;

public class AsyncRollingFileAppender<E> extends RollingFileAppender<E> {
}
