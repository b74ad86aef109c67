/*
 * Bundles console and clock helpers that have no fields and share no state. The static report
 * methods print one decoded line each. The get...Time methods return a fresh Date for the moment
 * of the call, whatever their names say. Every crashOn method ends by throwing a RuntimeException,
 * the checkClock methods reread the clock and print one of three decoded lines, and the spin
 * methods run empty loops.
 */
package unnamed;

import java.util.Date;

public class TimingChecks {

    /**
     * args is never read, so null or an empty array works the same.
     */
    public static void reportSummary(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportProgress(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportError(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportInfo(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportDebug(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportWarning(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void reportStartup(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Each call builds a new Date, so two calls never share an instance and their values differ
     * only by the time elapsed between them.
     */
    public Date getStartTime() {
        return new Date();
    }

    /**
     * Returns the current time, not a stored end, so getEndTime minus getStartTime measures only
     * the gap between those two calls.
     */
    public Date getEndTime() {
        return new Date();
    }

    public void crashOnStart() {
        // Any Exception raised in the try, including one from decode, is caught and becomes the
        // cause of the RuntimeException, so callers need no throws clause.
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockSkew() {
        // Each test rereads the clock: with t = 1000, a first reread of 1000 fails the < test, a
        // second of 1001 fails the == test, and the last branch prints.
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            // Reached only when the clock steps backwards between two reads.
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Never returns normally; catch RuntimeException and call getCause to reach the wrapped
     * Exception.
     */
    public void crashOnLoad() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnSave() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Not a remembered time but a new Date at each call.
     */
    public Date getLastTime() {
        return new Date();
    }

    /**
     * Same three-way test as checkClockSkew, each branch with its own decode call.
     */
    public void checkClockDrift() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void crashOnConnect() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnStop() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnRead() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnWrite() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockJitter() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            // Reached when the second reread still equals t, as when both rereads fall within the
            // millisecond of t.
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getNowTime() {
        return new Date();
    }

    public void crashOnParse() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Despite its name it reports the call's own instant, like every getter here.
     */
    public Date getBootTime() {
        return new Date();
    }

    public Date getStopTime() {
        return new Date();
    }

    public Date getPauseTime() {
        return new Date();
    }

    public void crashOnClose() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exactly one line prints per call, since the three branches exclude each other.
     */
    public void checkClockStall() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockRate() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getResumeTime() {
        return new Date();
    }

    /**
     * Wraps and rethrows in the same way as crashOnStart.
     */
    public void crashOnReset() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOrder() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getCommitTime() {
        return new Date();
    }

    public void checkClockSync() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Returns the current instant rather than any future deadline.
     */
    public Date getDeadlineTime() {
        return new Date();
    }

    /**
     * Ten empty iterations that change no state and produce no output.
     */
    public void spinDeep() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinMedium() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLong() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinTiny() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinShort() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same fixed count of ten as the other spin methods, whatever the name suggests.
     */
    public void spinQuick() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
