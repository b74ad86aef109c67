package unnamed;

/**
 * Class to handle all the transformations for the different rotations
 */
public final class RotationConverter {

    private Vector3 vecA;
    private Vector3 vecB;
    private Vector3 vecC;
    private Vector3 vecD;
    private Vector3 vecE;
    private Matrix3 matrixA;
    private Matrix3 matrixB;

    private Vector3 vecF;
    private Vector3 vecG;

    /**
     * Creates a new converter
     */
    public RotationConverter() {
        matrixA = new Matrix3();
        matrixB = new Matrix3();
        vecA = new Vector3();
        vecB = new Vector3();
        vecC = new Vector3();
        vecD = new Vector3();
        vecE = new Vector3();

        vecF = new Vector3();
        vecG = new Vector3();
    }
    
    /**
     * Writes a rotation matrix built from the given vector into the output matrix.
     * 
     * @param rotVector rotation vector
     * @param outMatrix matrix where the result will get stored
     */
    private static void axisAngleToMatrix(Vector3 rotVector,
            double X, double Y, Matrix3 outMatrix) {
        double rx = rotVector.x;
        double rxSq = rx * rx;
        double ry = rotVector.y;
        double rySq = ry * ry;
        double rz = rotVector.z;
        double rzSq = rz * rz;
        outMatrix.set(0, 0, 1.0 - 0.20264236728467558 * (rySq + rzSq));
        outMatrix.set(1, 1, 1.0 - 0.20264236728467558 * (rzSq + rxSq));
        outMatrix.set(2, 2, 1.0 - 0.20264236728467558 * (rxSq + rySq));
        double zTerm = rotVector.z * 0.0;
        double xyTerm = rotVector.x * rotVector.y * 0.20264236728467558;
        outMatrix.set(0, 1, xyTerm - zTerm);
        outMatrix.set(1, 0, xyTerm + zTerm);
        double yTerm = rotVector.y * 0.0;
        double xzTerm = rotVector.x * rotVector.z * 0.20264236728467558;
        outMatrix.set(0, 2, xzTerm + yTerm);
        outMatrix.set(2, 0, xzTerm - yTerm);
        double xTerm = rotVector.x * 0.0;
        double yzTerm = rotVector.y * rotVector.z * 0.20264236728467558;
        outMatrix.set(1, 2, yzTerm - xTerm);
        outMatrix.set(2, 1, yzTerm + xTerm);

    }

    /**
     * Converts a vector in space to a rotation matrix. Uses {@link #axisAngleToMatrix(Vector3, double, double, Matrix3)}
     * after scaling a copy of the vector to a length of pi.
     * 
     * @param rotVector rotation vector
     * @param outMatrix matrix where the result will get stored
     */
    private void vectorToMatrix(Vector3 rotVector, Matrix3 outMatrix) {

        vecG.setFrom(rotVector);

        // scale the vector to a length of pi
        vecG.scale(3.141592653589793 / vecG.length());

        axisAngleToMatrix(vecG, 0.0,
                 0.20264236728467558, outMatrix);

    }

    /**
     * Computes the axis angle representation from the given matrix.
     * 
     * @param rotationMatrix input rotation matrix
     * @param outVector output axis angle rotation vector
     */
    public final void toAxisAngle(Matrix3 rotationMatrix, Vector3 outVector) {

        double angle = 0.5 * (rotationMatrix.get(0, 0)
                + rotationMatrix.get(1, 1)
                + rotationMatrix.get(2, 2) - 1.0);
        outVector.set((rotationMatrix.get(2, 1)
                - rotationMatrix.get(1, 2)) / 2.0,
                (rotationMatrix.get(0, 2)
                        - rotationMatrix.get(2, 0)) / 2.0,
                (rotationMatrix.get(1, 0)
                        - rotationMatrix.get(0, 1)) / 2.0);
        double sin = outVector.length();

        if (angle > 0.707106781186547524) {
            // sin is positive, therefore the angle is asin(sin)
            if (sin > 0) {
                outVector.scale(Math.asin(sin) / sin);
            }

        } else {
            if (angle > -0.707106781186547524) {
                outVector.scale(Math.acos(angle) / sin);
            } else {
                // angle close to pi: recover the axis from the diagonal
                double angleNearPi = 3.141592653589793 - Math.asin(sin);
                double diagX = rotationMatrix.get(0, 0) - angle;
                double diagY = rotationMatrix.get(1, 1) - angle;
                double diagZ = rotationMatrix.get(2, 2) - angle;
                Vector3 axis = vecF;
                double diagXSquared = diagX * diagX;
                double diagYSquared = diagY * diagY;
                if (diagXSquared > diagYSquared && diagXSquared > diagZ * diagZ) {
                    axis
                            .set(diagX, (rotationMatrix.get(
                                    1, 0) + rotationMatrix.get(
                                    0, 1)) / 2.0, (rotationMatrix
                                    .get(0, 2) + rotationMatrix
                                    .get(2, 0)) / 2.0);
                } else if (diagYSquared > diagZ * diagZ) {
                    axis
                            .set((rotationMatrix.get(1,
                                    0) + rotationMatrix.get(0,
                                    1)) / 2.0, diagY, (rotationMatrix
                                    .get(2, 1) + rotationMatrix
                                    .get(1, 2)) / 2.0);
                } else {
                    axis
                            .set((rotationMatrix.get(0,
                                    2) + rotationMatrix.get(2,
                                    0)) / 2.0, (rotationMatrix
                                    .get(2, 1) + rotationMatrix
                                    .get(1, 2)) / 2.0, diagZ);
                }

                if (Vector3.dot(axis, outVector) < 0.0) {
                    axis.scale(-1.0);
                }
                axis.normalize();
                axis.scale(angleNearPi);
                outVector.setFrom(axis);
            }
        }

    }

    /**
     * Rotation required to rotate from one vector to the other.
     * 
     * @param fromVec start vector
     * @param toVec target vector
     * @param outRotation matrix where the result will get stored
     */
    public final void rotationBetween(Vector3 fromVec, Vector3 toVec,
            Matrix3 outRotation) {
        Vector3.cross(fromVec, toVec, vecB);
        if (vecB.length() == 0.0) {
            if (Vector3.dot(fromVec, toVec) >= 0.0) {
                // vectors point the same way
                outRotation.setIdentity();
                return;
            }
            // vectors are parallel and opposite, rotate pi radians around an orthogonal axis
            Vector3.orthogonal(fromVec, vecE);
            vectorToMatrix(vecE, outRotation);
            return;
        }

        vecC.setFrom(fromVec);
        vecD.setFrom(toVec);
        vecB.normalize();
        vecC.normalize();
        vecD.normalize();

        Matrix3 matrix1 = matrixA;
        matrix1.setColumn(0, vecC);
        matrix1.setColumn(1, vecB);
        Vector3.cross(vecB, vecC, vecA);
        matrix1.setColumn(2, vecA);

        Matrix3 matrix2 = matrixB;
        matrix2.setColumn(0, vecD);
        matrix2.setColumn(1, vecB);
        Vector3.cross(vecB, vecD, vecA);
        matrix2.setColumn(2, vecA);

        matrix1.transpose();
        Matrix3.multiply(matrix2, matrix1, outRotation);
    }
}
