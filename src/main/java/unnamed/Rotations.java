/*
 * Fills a 3×3 matrix in place from a rotation vector, whose length is the angle and whose
 * direction is the axis. The caller supplies the output matrix, so nothing is allocated, and only
 * dot and the x, y, z fields of Vector3 are read.
 */
package unnamed;

/** Rotation matrices from rotation vectors. */
public final class Rotations {

    private Rotations() {
    }

    /**
     * Writes into out the matrix of a rotation by |v| radians about v (Rodrigues' formula),
     * with the series of its coefficients for small angles.
     */
    public static void fromRotationVector(Vector3 v, Matrix3 out) {
        double thetaSq = Vector3.dot(v, v);
        double theta = Math.sqrt(thetaSq);
        double a, b;
        // Below 1e-4 the exact ratios would divide by a tiny thetaSq and lose precision in 1 −
        // cos, so two series terms replace them. A zero vector gives a = 1 and b = 0.5 with all
        // products zero, which is the identity.
        if (theta < 1e-4) {
            a = 1.0 - thetaSq / 6.0;
            b = 0.5 - thetaSq / 24.0;
        } else {
            a = Math.sin(theta) / theta;
            b = (1.0 - Math.cos(theta)) / thetaSq;
        }
        // Example: for v = (0, 0, π/2), a = 2/π and b = 4/π². Then (0,0) = 1 − b·π²/4 = 0, (0,1) =
        // −a·π/2 = −1, (1,0) = 1 and (2,2) = 1, a quarter turn about z.
        out.set(0, 0, 1.0 - b * (v.y * v.y + v.z * v.z));
        out.set(1, 1, 1.0 - b * (v.x * v.x + v.z * v.z));
        out.set(2, 2, 1.0 - b * (v.x * v.x + v.y * v.y));
        out.set(0, 1, b * v.x * v.y - a * v.z);
        out.set(1, 0, b * v.x * v.y + a * v.z);
        out.set(0, 2, b * v.x * v.z + a * v.y);
        out.set(2, 0, b * v.x * v.z - a * v.y);
        out.set(1, 2, b * v.y * v.z - a * v.x);
        out.set(2, 1, b * v.y * v.z + a * v.x);
    }
}
