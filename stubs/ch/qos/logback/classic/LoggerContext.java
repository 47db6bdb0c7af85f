// Stand-in for logback's ch.qos.logback.classic.LoggerContext, as the app's patched logback-android
// build had it (see Level). No slf4j binding comes with these stand-ins, so slf4j's own factory is not
// one of these.
package ch.qos.logback.classic;

public class LoggerContext {

    public void reset() {
    }
}
