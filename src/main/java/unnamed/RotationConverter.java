package unnamed;

/**
 * Class to handle all the transformations for the different rotations
 */
public final class RotationConverter {

    private Vector3 thirdColumn;
    private Vector3 rotationAxis;
    private Vector3 fromUnit;
    private Vector3 toUnit;
    private Vector3 orthogonalAxis;
    private Matrix3 fromBasis;
    private Matrix3 toBasis;

    private Vector3 axis;
    private Vector3 scaledRotation;

    /**
     * Creates a new converter
     */
    public RotationConverter() {
        fromBasis = new Matrix3();
        toBasis = new Matrix3();
        thirdColumn = new Vector3();
        rotationAxis = new Vector3();
        fromUnit = new Vector3();
        toUnit = new Vector3();
        orthogonalAxis = new Vector3();

        axis = new Vector3();
        scaledRotation = new Vector3();
    }
    
    /**
     * Writes a rotation matrix built from the given vector into the output matrix.
     * 
     * @param rotVector rotation vector
     * @param sinOverAngle sin(angle) / angle
     * @param oneMinusCosOverAngleSq (1 - cos(angle)) / angle^2
     * @param outMatrix matrix where the result will get stored
     */
    private static void axisAngleToMatrix(Vector3 rotVector,
            double sinOverAngle, double oneMinusCosOverAngleSq, Matrix3 outMatrix) {
        double rx = rotVector.x;
        double rxSq = rx * rx;
        double ry = rotVector.y;
        double rySq = ry * ry;
        double rz = rotVector.z;
        double rzSq = rz * rz;
        outMatrix.set(0, 0, 1.0 - oneMinusCosOverAngleSq * (rySq + rzSq));
        outMatrix.set(1, 1, 1.0 - oneMinusCosOverAngleSq * (rzSq + rxSq));
        outMatrix.set(2, 2, 1.0 - oneMinusCosOverAngleSq * (rxSq + rySq));
        double zTerm = rotVector.z * sinOverAngle;
        double xyTerm = rotVector.x * rotVector.y * oneMinusCosOverAngleSq;
        outMatrix.set(0, 1, xyTerm - zTerm);
        outMatrix.set(1, 0, xyTerm + zTerm);
        double yTerm = rotVector.y * sinOverAngle;
        double xzTerm = rotVector.x * rotVector.z * oneMinusCosOverAngleSq;
        outMatrix.set(0, 2, xzTerm + yTerm);
        outMatrix.set(2, 0, xzTerm - yTerm);
        double xTerm = rotVector.x * sinOverAngle;
        double yzTerm = rotVector.y * rotVector.z * oneMinusCosOverAngleSq;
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

        scaledRotation.setFrom(rotVector);

        // scale the vector to a length of pi
        scaledRotation.scale(Math.PI / scaledRotation.length());

        axisAngleToMatrix(scaledRotation, 0.0,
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
                double angleNearPi = Math.PI - Math.asin(sin);
                double diagX = rotationMatrix.get(0, 0) - angle;
                double diagY = rotationMatrix.get(1, 1) - angle;
                double diagZ = rotationMatrix.get(2, 2) - angle;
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
        Vector3.cross(fromVec, toVec, rotationAxis);
        if (rotationAxis.length() == 0.0) {
            if (Vector3.dot(fromVec, toVec) >= 0.0) {
                // vectors point the same way
                outRotation.setIdentity();
                return;
            }
            // vectors are parallel and opposite, rotate pi radians around an orthogonal axis
            Vector3.orthogonal(fromVec, orthogonalAxis);
            vectorToMatrix(orthogonalAxis, outRotation);
            return;
        }

        fromUnit.setFrom(fromVec);
        toUnit.setFrom(toVec);
        rotationAxis.normalize();
        fromUnit.normalize();
        toUnit.normalize();

        fromBasis.setColumn(0, fromUnit);
        fromBasis.setColumn(1, rotationAxis);
        Vector3.cross(rotationAxis, fromUnit, thirdColumn);
        fromBasis.setColumn(2, thirdColumn);

        toBasis.setColumn(0, toUnit);
        toBasis.setColumn(1, rotationAxis);
        Vector3.cross(rotationAxis, toUnit, thirdColumn);
        toBasis.setColumn(2, thirdColumn);

        fromBasis.transpose();
        Matrix3.multiply(toBasis, fromBasis, outRotation);
    }
}
