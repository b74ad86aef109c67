/*
 * Collects standalone helpers with no fields. The static announce methods ignore args and print
 * one decoded line, and the get...Time methods return a new Date for the current instant. The
 * crashOn methods wrap any Exception in a RuntimeException and throw it. The checkClock methods
 * reread the clock and print one of three decoded lines, and the spin methods count to ten doing
 * nothing.
 */
package unnamed;

import java.util.Date;

public class TimingProbes {

    /**
     * args is not read; the method's only effect is the printed line.
     */
    public static void announceExit(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void announceSave(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void announceLoad(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void announceReady(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void announceBoot(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Not an anchor kept between calls: every call builds a fresh Date.
     */
    public Date getAnchorTime() {
        return new Date();
    }

    public Date getOriginTime() {
        return new Date();
    }

    /**
     * Never returns normally; the decoded text becomes the message of the wrapped Exception,
     * reachable through getCause.
     */
    public void crashOnOpen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getFrameTime() {
        return new Date();
    }

    public void crashOnFlush() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getSpanTime() {
        return new Date();
    }

    public void crashOnSeek() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getBaseTime() {
        return new Date();
    }

    public void checkClockTick() {
        // t is the first read and each comparison takes another, e.g. rereads of 2000 then 2000
        // against t = 2000 print the middle message.
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            // Printed only if the clock reads earlier than t, meaning it moved backwards.
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getLeaseTime() {
        return new Date();
    }

    /**
     * Repeats checkClockTick's comparison with its own three decode calls.
     */
    public void checkClockPhase() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockAlign() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockSpan() {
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
     * Like crashOnOpen, callers see only a RuntimeException whose cause holds the decoded message.
     */
    public void crashOnDecode() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnEncode() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A fresh Date for now, not an expiry computed from any timeout.
     */
    public Date getTimeoutTime() {
        return new Date();
    }

    public Date getSliceTime() {
        return new Date();
    }

    public void checkClockLag() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getCheckpointTime() {
        return new Date();
    }

    /**
     * Independent of TimingChecks.crashOnReset despite the shared name, though it throws the same
     * way.
     */
    public void crashOnReset() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void crashOnRestore() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getRecordTime() {
        return new Date();
    }

    /**
     * Exactly one of the three lines prints per call.
     */
    public void checkClockFlow() {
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
     * Throws at once; no waiting or timing is involved.
     */
    public void crashOnTimeout() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getHoldTime() {
        return new Date();
    }

    /**
     * Each branch test makes its own currentTimeMillis call, so the method reads the clock two or
     * three times.
     */
    public void checkClockHold() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getMarkTime() {
        return new Date();
    }

    public Date getPollTime() {
        return new Date();
    }

    public Date getSyncTime() {
        return new Date();
    }

    /**
     * Reports the call's own instant, the same as the other getters here.
     */
    public Date getDueTime() {
        return new Date();
    }

    /**
     * Ten empty iterations with no side effect or output.
     */
    public void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinYield() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinBurst() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same fixed count of ten as the other spin methods.
     */
    public void spinStall() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
