// Stand-in for logback's ch.qos.logback.classic.Logger, as the app's patched logback-android build had
// it (see Level): a level and the appenders added to it.
package ch.qos.logback.classic;

import java.util.ArrayList;
import java.util.List;

public class Logger {

    private Level level;
    private final List<Object> appenders = new ArrayList<Object>();

    public void setLevel(Level level) {
        this.level = level;
    }

    public void addAppender(Object appender) {
        appenders.add(appender);
    }
}
