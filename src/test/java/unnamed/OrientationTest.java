/*
 * Tests for the orientation code. A SensorFusionFilter is started by an accelerometer reading,
 * follows gyro rates and predicts a 4x4 rotation matrix ahead of time. A RotationConverter builds
 * the rotation that turns one direction onto another and recovers axis-angle vectors.
 * Matrix3.multiply must stay exact when its output is also one of its inputs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrientationTest {

    /**
     * Builds a Vector3 through set, so each test can write its inputs in one call.
     */
    private static Vector3 vec(double x, double y, double z) {
        Vector3 v = new Vector3();
        v.set(x, y, z);
        return v;
    }

    /**
     * Clamping the cosine at 1.0 keeps rounding from passing acos a value just above 1, which
     * would give NaN. Equal directions then give 0.
     */
    private static double angleBetween(Vector3 a, Vector3 b) {
        return Math.acos(Math.min(1.0, Vector3.dot(a, b) / (a.length() * b.length())));
    }

    @Test
    public void filterTracksGyroTurnsAndPredictsAhead() {
        SensorFusionFilter filter = new SensorFusionFilter();
        assertFalse(filter.isInitialized());
        // Gravity straight along +z is a level reading, and the first reading is what starts the
        // filter.
        filter.onAccel(vec(0, 0, 9.81));
        assertTrue(filter.isInitialized());
        double[] start = filter.predict(0);
        // With a level start and no gyro data, the prediction is the 4x4 identity.
        assertArrayEquals(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, start, 1e-9);

        long t = 1_000_000L;
        // There are 101 samples 5 ms apart, which makes 100 intervals spanning 0.5 s. At 1 rad/s
        // about z, the heading reaches 0.5 rad.
        for (int i = 0; i <= 100; i++, t += 5_000_000L) {
            filter.processGyro(vec(0, 0, 1), t); // 1 rad/s about z for 0.5 s
        }
        // Predicting 0.1 s ahead at the same 1 rad/s adds 0.1 rad, for 0.6 rad in total. A turn
        // about z leaves m[10] at 1.
        double[] m = filter.predict(0.1);
        assertEquals(Math.cos(0.6), m[0], 1e-6);
        assertEquals(-Math.sin(0.6), m[1], 1e-6);
        assertEquals(1.0, m[10], 1e-9);
        assertEquals(1.0, start[0], 1e-9); // a later prediction leaves an earlier one as it was

        filter.reset();
        assertFalse(filter.isInitialized());
    }

    @Test
    public void readingsThatDisagreePullTheAttitudeTowardThem() {
        SensorFusionFilter filter = new SensorFusionFilter();
        filter.onAccel(vec(0, 0, 9.81));
        // This is gravity tilted 0.3 rad about x, so the first error is 0.3 rad, the starting
        // value of previous.
        Vector3 tilted = vec(0, 9.81 * Math.sin(0.3), 9.81 * Math.cos(0.3));
        double previous = 0.3;
        for (int i = 0; i < 10; i++) {
            filter.onAccel(tilted);
            double[] m = filter.predict(0);
            // Elements m[8] to m[10] are read as the up direction. Each reading must shrink the
            // error strictly, and after ten readings it must be under 5e-3.
            double error = angleBetween(vec(m[8], m[9], m[10]), tilted);
            assertTrue(error < previous);
            previous = error;
        }
        assertEquals(0.0, previous, 5e-3);
    }

    @Test
    public void rotationBetweenMapsGeneralEqualAndOppositeDirections() {
        RotationConverter converter = new RotationConverter();
        Matrix3 r = new Matrix3();
        Vector3 out = new Vector3();
        // The pairs are a 90 degree turn, the same direction at another length, and exactly
        // opposite directions.
        Vector3[][] pairs = {
                {vec(1, 0, 0), vec(0, 2, 2)}, {vec(0, 3, 0), vec(0, 1, 0)}, {vec(0, 0, 1), vec(0, 0, -2)}};
        for (Vector3[] pair : pairs) {
            converter.rotationBetween(pair[0], pair[1], r);
            Matrix3.multiplyVector(r, pair[0], out);
            // The rotated vector must point along the target but keep its own length, so r is a
            // pure rotation whatever the target's length.
            assertEquals(0.0, angleBetween(out, pair[1]), 1e-6);
            assertEquals(pair[0].length(), out.length(), 1e-9);
        }
    }

    @Test
    public void toAxisAngleGivesBackSmallMiddleAndNearPiAngles() {
        RotationConverter converter = new RotationConverter();
        Matrix3 r = new Matrix3();
        Vector3 out = new Vector3();
        for (double angle : new double[] {0.1, 1.5, 3.0}) {
            // The axis (2, -1, 2) has length 3, so scaling by angle / 3 gives a rotation vector
            // whose length is exactly the angle.
            Vector3 axisAngle = vec(2, -1, 2);
            axisAngle.scale(angle / 3.0);
            Rotations.fromRotationVector(axisAngle, r);
            converter.toAxisAngle(r, out);
            assertArrayEquals(new double[] {axisAngle.x, axisAngle.y, axisAngle.z}, new double[] {out.x, out.y, out.z}, 1e-9);
        }
    }

    @Test
    public void multiplyGivesTheTrueProductWhenTheOutputIsAnInput() {
        Matrix3 a = new Matrix3();
        Matrix3 b = new Matrix3();
        Rotations.fromRotationVector(vec(0.3, 0.2, -0.1), a);
        Rotations.fromRotationVector(vec(-0.5, 0.4, 0.7), b);
        Matrix3 expected = new Matrix3();
        Matrix3.multiply(a, b, expected);
        // b is both input and output. The zero tolerance demands exactly the product computed into
        // a separate matrix.
        Matrix3.multiply(a, b, b);
        for (int i = 0; i < 9; i++) {
            assertEquals(expected.get(i / 3, i % 3), b.get(i / 3, i % 3), 0.0);
        }
    }
}
