// Stand-in for logback's ch.qos.logback.core.rolling.TimeBasedRollingPolicy as the app's patched
// logback-android build had it: setKey and setDecodeFileKey are that build's own, and it rolls the active
// file over into an archive that EncodeCompressor writes with those keys. It takes the place of the served
// class of this name (the served time-based naming and size-based policies, built on that one, are not
// used by the app); the served FileNamePattern, RollingCalendar and TimeBasedArchiveRemover name the
// periods and remove the archives past maxHistory.
package ch.qos.logback.core.rolling;

import ch.qos.logback.core.rolling.helper.EncodeCompressor;
import ch.qos.logback.core.rolling.helper.FileNamePattern;
import ch.qos.logback.core.rolling.helper.RollingCalendar;
import ch.qos.logback.core.rolling.helper.TimeBasedArchiveRemover;

import java.io.File;
import java.time.Instant;
import java.util.Date;

public class TimeBasedRollingPolicy<E> extends RollingPolicyBase implements TriggeringPolicy<E> {

    private String encodeKey;
    private String comment;
    private String decodeFileKey;
    private int maxHistory;
    /** The archive name of the period that the active file holds. */
    private String periodName;
    private TimeBasedArchiveRemover archiveRemover;

    public void setKey(String encodeKey, String comment) {
        this.encodeKey = encodeKey;
        this.comment = comment;
    }

    public void setDecodeFileKey(String decodeFileKey) {
        this.decodeFileKey = decodeFileKey;
    }

    public void setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
    }

    @Override
    public void start() {
        fileNamePattern = new FileNamePattern(fileNamePatternStr, context);
        if (maxHistory > 0) {
            archiveRemover = new TimeBasedArchiveRemover(fileNamePattern,
                    new RollingCalendar(fileNamePattern.getPrimaryDateTokenConverter().getDatePattern()));
            archiveRemover.setContext(context);
            archiveRemover.setMaxHistory(maxHistory);
        }
        super.start();
    }

    /** True when the period has changed since the active file was last written. */
    @Override
    public boolean isTriggeringEvent(File activeFile, E event) {
        Date now = new Date();
        if (periodName == null) {
            periodName = fileNamePattern.convert(activeFile.isFile() ? new Date(activeFile.lastModified()) : now);
        }
        return !periodName.equals(fileNamePattern.convert(now));
    }

    /** The appender has closed the active file: it goes into its period's archive and starts anew. */
    @Override
    public void rollover() throws RolloverFailure {
        String archive = periodName;
        periodName = fileNamePattern.convert(new Date());
        File active = new File(getActiveFileName());
        if (archive != null && active.isFile()) {
            // The archive is always a zip, whatever its suffix; logback's policy renames the file
            // unless the pattern ends in .gz or .zip, which pick the compression.
            new EncodeCompressor().deCodeCompress(active.getPath(), archive, null, encodeKey, comment, decodeFileKey);
            if (new File(archive).isFile() && !active.delete()) {
                throw new RolloverFailure("could not empty " + active);
            }
        }
        if (archiveRemover != null) {
            archiveRemover.clean(Instant.now());
        }
    }

    @Override
    public String getActiveFileName() {
        // Only the appender's file property is used; logback's policy falls back to a name from
        // the pattern when that property is not set.
        return getParentsRawFileProperty();
    }
}
