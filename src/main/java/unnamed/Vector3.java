/*
 * Mutable vector of three doubles. Instance methods change the vector in place, and the static
 * helpers write into a caller-supplied out vector so callers can reuse objects instead of
 * allocating them. Rotations reads its fields and dot.
 */
package unnamed;

/** A vector of three doubles. */
public class Vector3 {

    public double x;
    public double y;
    public double z;

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setZero() {
        set(0.0, 0.0, 0.0);
    }

    /**
     * Any index other than 0 or 1, including negative ones, writes z.
     */
    public void setComponent(int i, double value) {
        if (i == 0) {
            x = value;
        } else if (i == 1) {
            y = value;
        } else {
            z = value;
        }
    }

    public void setFrom(Vector3 other) {
        set(other.x, other.y, other.z);
    }

    public void scale(double s) {
        set(x * s, y * s, z * s);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * A zero vector is left as it is rather than divided by zero, so afterwards the length is
     * close to 1 or exactly 0.
     */
    public void normalize() {
        double length = length();
        if (length != 0.0) {
            scale(1.0 / length);
        }
    }

    public static double dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    /**
     * All three components are computed before out.set runs, so out may be the same object as a or
     * b. The same holds for subtract.
     */
    public static void cross(Vector3 a, Vector3 b, Vector3 out) {
        out.set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static void subtract(Vector3 a, Vector3 b, Vector3 out) {
        out.set(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    /** Writes into out a non-zero vector perpendicular to v: v crossed with the axis it is least along. */
    public static void orthogonal(Vector3 v, Vector3 out) {
        Vector3 axis = new Vector3();
        double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
        // The axis with the smallest absolute component is the least parallel to v, which keeps
        // the cross product away from zero. Ties go to x first, then y. Example: v = (0, 0, 1)
        // picks x, and the cross product gives (0, 1, 0). The result is not normalized.
        if (ax <= ay && ax <= az) {
            axis.x = 1.0;
        } else if (ay <= az) {
            axis.y = 1.0;
        } else {
            axis.z = 1.0;
        }
        cross(v, axis, out);
    }
}
