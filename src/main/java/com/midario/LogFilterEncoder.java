/*
 * A logback encoder that, depending on the logger name, turns each event either into no bytes or
 * into its layout text, optionally encrypted. logback calls the setters for matching properties in
 * its configuration to set loggerFilter, encrypt and encryptKey. encode then routes every event
 * through writeEvent.
 */
package com.midario;

import android.text.TextUtils;

import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.midario.filter.Encryptor;

public class LogFilterEncoder extends PatternLayoutEncoder {
    private String loggerFilter;
    private String encryptKey = "";

    /**
     * Encryption stays on unless setEncrypt(false) is called.
     */
    private Boolean encrypt = true;

    /**
     * Uses the platform default charset.
     */
    private byte[] toBytes(String in) {
        return in.getBytes();
    }

    /**
     * With an empty filter, every event is written. A filter of "lbs_log", "agent_log",
     * "event_log" or "RPC" keeps only loggers whose names start with that prefix. Any other value
     * keeps everything except those four prefixes, so each stream goes to exactly one appender.
     * Returns the bytes the appender writes; a filtered event gives none.
     */
    public byte[] writeEvent(ILoggingEvent event) {

        if (null != event) {
            try {
                String loggerName = event.getLoggerName();

                if (TextUtils.isEmpty(loggerFilter)) {
                    // filter为空, 不过滤日志.
                } else if (loggerFilter.equals("lbs_log")) {
                    // Matching is by prefix, so a longer name that starts with the filter also
                    // passes, while a null or empty logger name never passes a named filter.
                    if (TextUtils.isEmpty(loggerName) || !loggerName.startsWith("lbs_log")) {
                        return new byte[0];
                    }
                } else if (loggerFilter.equals("agent_log")) {
                    if (TextUtils.isEmpty(loggerName) || !loggerName.startsWith("agent_log")) {
                        return new byte[0];
                    }
                } else if (loggerFilter.equals("event_log")) {
                    if (TextUtils.isEmpty(loggerName) || !loggerName.startsWith("event_log")) {
                        return new byte[0];
                    }
                } else if (loggerFilter.equals("RPC")) {
                    if (TextUtils.isEmpty(loggerName) || !loggerName.startsWith("RPC")) {
                        return new byte[0];
                    }
                } else {
                    if (!TextUtils.isEmpty(loggerName) &&
                            (loggerName.startsWith("lbs_log") ||
                                    loggerName.startsWith("agent_log") ||
                                    loggerName.startsWith("event_log")||
                            loggerName.startsWith("RPC"))) {
                        return new byte[0];
                    }
                }
                String txt = this.layout.doLayout(event);
                if (encrypt) {
                    // Each encrypted record gets its own trailing newline to keep one record per
                    // line; unencrypted text keeps whatever line ending the layout pattern gives.
                    txt = Encryptor.encrypt(txt, encryptKey) + "\n";
                }
                return toBytes(txt);
            } catch (Throwable e) {
                // A failure in layout or encryption is printed and the event becomes zero bytes
                // instead of an exception thrown to logback.
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    public void setEncrypt(Boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setLoggerFilter(String loggerFilter) {
        this.loggerFilter = loggerFilter;
    }

    @Override
    public byte[] encode(ILoggingEvent o) {
        return writeEvent(o);
    }
}
