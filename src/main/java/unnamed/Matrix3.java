/*
 * Keeps nine doubles in row-major order, element (r, c) at r * 3 + c, and updates them in place;
 * the static operations take an output matrix and build results in a temporary array where needed,
 * so the output may be an input.
 */
package unnamed;

/** A 3x3 matrix of doubles, stored by rows. */
public class Matrix3 {

    private final double[] m = new double[9];

    public double get(int row, int col) {
        return m[row * 3 + col];
    }

    public void set(int row, int col, double value) {
        m[row * 3 + col] = value;
    }

    public void setZero() {
        java.util.Arrays.fill(m, 0.0);
    }

    public void setIdentity() {
        setZero();
        setSameDiagonal(1.0);
    }

    /** Sets every element of the diagonal to d and leaves the others as they are. */
    public void setSameDiagonal(double d) {
        m[0] = d;
        m[4] = d;
        m[8] = d;
    }

    public void setColumn(int col, Vector3 v) {
        // Column c sits at indices c, 3 + c and 6 + c.
        m[col] = v.x;
        m[3 + col] = v.y;
        m[6 + col] = v.z;
    }

    public void setFrom(Matrix3 other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    public void scale(double s) {
        for (int i = 0; i < 9; i++) {
            m[i] *= s;
        }
    }

    public void plusEquals(Matrix3 other) {
        for (int i = 0; i < 9; i++) {
            m[i] += other.m[i];
        }
    }

    public void minusEquals(Matrix3 other) {
        for (int i = 0; i < 9; i++) {
            m[i] -= other.m[i];
        }
    }

    public void transpose() {
        transpose(this);
    }

    public void transpose(Matrix3 out) {
        // Built in a temporary first, so out may be this, as transpose() uses.
        double[] t = {m[0], m[3], m[6], m[1], m[4], m[7], m[2], m[5], m[8]};
        System.arraycopy(t, 0, out.m, 0, 9);
    }

    /** Writes the inverse into out; the matrix is to be invertible. */
    public void invert(Matrix3 out) {
        // Cofactors of the first row; the determinant expands along it.
        double c00 = m[4] * m[8] - m[5] * m[7];
        double c01 = m[5] * m[6] - m[3] * m[8];
        double c02 = m[3] * m[7] - m[4] * m[6];
        double invDet = 1.0 / (m[0] * c00 + m[1] * c01 + m[2] * c02);
        // The adjugate in row-major order: the cofactor matrix transposed, so its first column is
        // c00, c01, c02.
        double[] t = {
                c00, m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                c01, m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                c02, m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        for (int i = 0; i < 9; i++) {
            // For diag(2, 4, 5): determinant 40, c00 20, so the inverse is diag(0.5, 0.25, 0.2); a
            // zero determinant gives infinite or NaN entries instead of an error.
            out.m[i] = t[i] * invDet;
        }
    }

    /** out = a * b; out may be a or b. */
    public static void multiply(Matrix3 a, Matrix3 b, Matrix3 out) {
        double[] t = new double[9];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                t[r * 3 + c] = a.m[r * 3] * b.m[c] + a.m[r * 3 + 1] * b.m[3 + c] + a.m[r * 3 + 2] * b.m[6 + c];
            }
        }
        // Copied only after all nine sums, so out may alias a or b.
        System.arraycopy(t, 0, out.m, 0, 9);
    }

    public static void add(Matrix3 a, Matrix3 b, Matrix3 out) {
        // Each entry reads only its own index, so out may be a or b without a temporary.
        for (int i = 0; i < 9; i++) {
            out.m[i] = a.m[i] + b.m[i];
        }
    }

    /** out = m * v; out may be v. */
    public static void multiplyVector(Matrix3 m, Vector3 v, Vector3 out) {
        double[] a = m.m;
        out.set(a[0] * v.x + a[1] * v.y + a[2] * v.z,
                a[3] * v.x + a[4] * v.y + a[5] * v.z,
                a[6] * v.x + a[7] * v.y + a[8] * v.z);
    }
}
