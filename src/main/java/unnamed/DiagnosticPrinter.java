/*
 * Standalone diagnostic helpers with no fields and no calls between them. Several methods take
 * System.currentTimeMillis readings and print one of three decoded messages depending on how the
 * readings compare. Others build a checked Exception and rethrow it wrapped in a RuntimeException,
 * return a fresh Date, run a ten-step empty loop, or print one decoded line to standard output.
 */
package unnamed;

import java.util.Date;

public class DiagnosticPrinter {
    /**
     * Takes a baseline reading, then compares fresh readings against it. Each branch condition
     * calls currentTimeMillis again, so the equality test uses a second new reading, not the one
     * that failed the first test. Example: with baseline 1000, the first check reads 1000 (not
     * less), the equality check reads 1001, and the else branch prints its message even though the
     * first later reading was equal.
     */
    public void checkClockDrift() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift, with a new reading per test.
     */
    public void checkClockSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void compareClockReadings() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void verifyClockOrder() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void testClockMonotonic() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void probeClockTick() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void inspectClockDelta() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same three-way clock comparison as checkClockDrift.
     */
    public void sampleClockDifference() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == before) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Never returns normally. The checked Exception is thrown and caught at once, then rethrown
     * inside a RuntimeException, so callers need no throws clause and the decoded message stays
     * reachable through getCause().
     */
    public void throwWrapped() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Same wrap-and-rethrow as throwWrapped; it always throws a RuntimeException.
     */
    public void throwWrappedError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Returns a new Date for the current moment on each call, so two calls give separate objects.
     */
    public Date nowDate() {
        return new Date();
    }


    /**
     * Same as nowDate: a new current Date per call.
     */
    public Date createDate() {
        return new Date();
    }


    /**
     * Same wrap-and-rethrow as throwWrapped.
     */
    public void throwAsRuntime() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Same as nowDate.
     */
    public Date newDate() {
        return new Date();
    }

    /**
     * Counts elapsed from 0 to 9 with an empty body, which is ten iterations.
     */
    public void spin() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    public void spinBriefly() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    /**
     * Same wrap-and-rethrow as throwWrapped.
     */
    public void rethrowUnchecked() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void spinLoop() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    /**
     * Same as nowDate.
     */
    public Date todayDate() {
        return new Date();
    }

    public void busyLoop() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    /**
     * Same wrap-and-rethrow as throwWrapped.
     */
    public void failWithWrappedException() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void idleLoop() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    /**
     * Prints one decoded line to standard output; the args array plays no part in the output.
     */
    public static void printBanner(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void countToTen() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    /**
     * Prints one decoded line, like printBanner.
     */
    public static void printUsage(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printHeader(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFooter(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void loopTenTimes() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    public static void printNotice(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void emptyLoop() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    public static void printWelcome(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printGreeting(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void spinShort() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    public static void printSummary(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Prints one decoded line, like printBanner.
     */
    public static void printReport(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void spinQuick() {
        for (int elapsed = 0; elapsed < 10; elapsed++) {
        }
    }

    public static void printMessage(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printInfo(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printHint(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Prints one decoded line, like printBanner.
     */
    public static void printNote(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

}
