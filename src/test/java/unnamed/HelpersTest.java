/*
 * A single test of four small helper classes. It captures System.out to count the lines they
 * print, checks that getAnchorTime returns the current time, and checks that throwWrapped wraps a
 * plain checked Exception in a RuntimeException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void helpersPrintTheirLinesGiveTheDateAndWrapCheckedExceptions() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped here and restored in finally, so later output prints normally even
        // if a helper throws.
        System.setOut(new PrintStream(printed));
        try {
            DiagnosticPrinter.printBanner(null);
            NoiseGenerator.printStatusOne(null);
            new TimingChecks().checkClockSkew();
            new TimingProbes().checkClockTick();
        } finally {
            System.setOut(out);
        }
        // split with limit -1 keeps the trailing empty piece, so the number of pieces minus one
        // counts the newlines: four in all.
        assertEquals(4, printed.toString().split("\n", -1).length - 1);

        long before = System.currentTimeMillis();
        Date now = new TimingProbes().getAnchorTime();
        // The date must fall between the two clock readings taken around the call.
        assertTrue(now.getTime() >= before && now.getTime() <= System.currentTimeMillis());

        try {
            new DiagnosticPrinter().throwWrapped();
            fail();
        } catch (RuntimeException e) {
            assertEquals(Exception.class, e.getCause().getClass());
        }
    }
}
