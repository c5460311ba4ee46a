/*
 * Base for loggers that filter records by a level bitmask and an on/off switch, then pass the
 * records that get through to a subclass's emit. The formatter is only stored here, for subclasses
 * to fetch.
 */
package com.tencent.android.tpush.common.log;

import com.tencent.android.tpush.common.util.BitUtil;

public abstract class BaseLogger {
    // 63 enables every level bit (1 | 2 | 4 | 8 | 16 | 32)
    private volatile int                 level     = 63;
    private volatile boolean             enabled   = true;
    private LogFormatter formatter = LogFormatter.instance;

    public BaseLogger() {
        this(63, true, LogFormatter.instance);
    }

    public BaseLogger(int level, boolean enabled, LogFormatter formatter) {
        super();
        setLevel(level);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    protected abstract void emit(int level, Thread thread, long now, String tag, String message, Throwable e);

    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int level, Thread thread, long now, String tag, String message, Throwable e) {
        // A record passes only if every bit of its level is in the mask. With mask 24 (8 | 16),
        // levels 8 and 16 are emitted but 4 is dropped, and a level of 0 always passes.
        if (isEnabled() && BitUtil.isFlagSet(this.level, level)) {
            emit(level, thread, now, tag, message, e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

}
