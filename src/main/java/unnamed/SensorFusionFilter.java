/*
 * Estimates an attitude matrix from gyroscope and accelerometer samples with a three-state Kalman
 * filter, keeping its covariance P beside the attitude. processGyro integrates each gyro reading
 * into currentState, rotates P by the same step and adds process noise. The first onAccel call
 * seeds the attitude by aligning gravity with the measured acceleration. Later calls correct the
 * attitude with a numerically differentiated gravity residual. predict extrapolates with the last
 * gyro reading without changing filter state, and all public methods except isInitialized are
 * synchronized.
 */
package unnamed;

public class SensorFusionFilter {

    // ----------------------------------------------------------------------
    // 核心状态：当前估计姿态。
    // ----------------------------------------------------------------------
    private Matrix3 currentState = new Matrix3();

    // ----------------------------------------------------------------------
    // 临时矩阵 & 向量，复用以避免反复 new。
    // ----------------------------------------------------------------------
    private final Vector3 sampledGyroBody = new Vector3();   // 最近一次的陀螺读数。
    private Vector3 gravity = new Vector3();                  // 导航坐标系下的重力。
    private Vector3 gravityBody = new Vector3();              // 当前姿态下重力在体坐标系的分量。
    private Vector3 deltaTheta = new Vector3();

    private Vector3 aiding = new Vector3();      // 卡尔曼增益 * 残差
    private Vector3 residual = new Vector3();

    // deltaR 的转置。
    private Matrix3 deltaRTranspose = new Matrix3();
    private Matrix3 covarianceTemp = new Matrix3();

    // 状态协方差矩阵。
    private Matrix3 P = new Matrix3();
    private Matrix3 processNoise = new Matrix3();  // process noise (Q)
    private Matrix3 R_gyro = new Matrix3();
    private Matrix3 R_accel = new Matrix3();     // accel measurement noise (R)
    private Matrix3 K = new Matrix3();           // Kalman gain
    private Matrix3 S = new Matrix3();           // innovation covariance
    private Matrix3 G = new Matrix3();           // Jacobian of measurement w.r.t. state
    private Matrix3 scaledProcessNoise = new Matrix3();  // temp for computations

    private Matrix3 updatedState = new Matrix3();
    private Matrix3 deltaR = new Matrix3();
    private Matrix3 alignRotation = new Matrix3();
    private RotationConverter rotationConverter = new RotationConverter();

    /**
     * Weight of each new interval in the running average; with the 0.95 decay the weights sum to
     * about 1, so a steady interval keeps its value.
     */
    private static final float TIME_CONSTANT_FACTOR = 0.050000012F;
    /**
     * Averaged sample interval in seconds; lastTimestamp below is in nanoseconds, with 0 meaning
     * no earlier gyro sample.
     */
    private float dtAvg;
    private int dtSampleCount;
    private long lastTimestamp;

    /**
     * Smoothed absolute change of the acceleration magnitude; accelData keeps the previous
     * magnitude it is measured against.
     */
    private double accelAcBias = 0.0;
    private double accelData = 0.0;

    private Vector3 predictDeltaTheta = new Vector3();
    private Vector3 perturbation = new Vector3();
    private Vector3 jacobianColumn = new Vector3();
    /**
     * useDtAvg selects the averaged interval for long gaps, dtAvgInit marks that dtAvg holds a
     * sample, and init marks that onAccel has seeded the attitude.
     */
    private boolean useDtAvg = true;
    private boolean dtAvgInit = false;
    private boolean init;
    private boolean spareFlag;
    private double[] m4 = new double[16];

    private Vector3 sampledA = new Vector3();
    private Matrix3 predictRotation = new Matrix3();
    private Matrix3 predictedState = new Matrix3();
    private Matrix3 perturbationRotation = new Matrix3();
    private Matrix3 perturbedState = new Matrix3();
    private Matrix3 buffer7 = new Matrix3();
    private Matrix3 buffer8 = new Matrix3();
    private Matrix3 buffer9 = new Matrix3();
    private Vector3 perturbedResidual = new Vector3();
    private Vector3 halfG = new Vector3();

    private Matrix3 spareMatrix0 = new Matrix3();
    private Matrix3 spareMatrix1 = new Matrix3();
    private Matrix3 spareMatrix2 = new Matrix3();
    private Matrix3 spareMatrix3 = new Matrix3();
    private Matrix3 spareMatrix4 = new Matrix3();
    private Matrix3 spareMatrix5 = new Matrix3();
    private Matrix3 spareMatrix6 = new Matrix3();
    private Vector3 spareVector0 = new Vector3();
    private Vector3 spareVector1 = new Vector3();
    private Vector3 spareVector2 = new Vector3();
    private Vector3 spareVector3 = new Vector3();
    private Vector3 spareVector4 = new Vector3();


    public SensorFusionFilter() {
        reset();
    }

    /**
     * 对采样时间间隔做指数滑动平均。
     */
    private void adjustTimeConstant(float dt) {
        // The first interval seeds the average and later ones are blended in, e.g. dtAvg 0.010 and
        // dt 0.020 give 0.0095 + 0.001 = 0.0105 s.
        if (dtAvgInit) {
            dtAvg *= 0.95F;
            dtAvg += dt * TIME_CONSTANT_FACTOR;
            if (++dtSampleCount > 10)
                useDtAvg = true;
        } else {
            dtAvg = dt;
            dtSampleCount = 1;
            dtAvgInit = true;
        }
    }

    /**
     * 根据加速度幅值的变化调整加速度测量噪声。
     */
    private void adjustNoiseDetection(double accel) {
        // The change is measured against the previous magnitude, so the first call after
        // construction compares with 0.
        double diff = Math.abs(accel - accelData);
        accelData = accel;
        accelAcBias = accelAcBias * 0.5 + 0.5 * diff;
        double m = accelAcBias / 0.15;
        double scale = m * 6.25;
        // Standard deviation runs from 0.75 when the magnitude is steady up to a cap of 7: a bias
        // of 0.06 gives 0.75 + 0.4 * 6.25 = 3.25, variance 10.5625, and any bias of 0.15 or more
        // gives variance 49.
        double n = Math.min(7.0, 0.75 + scale);
        R_accel.setSameDiagonal(n * n);
    }

    /**
     * 预测重力与测得加速度之间的旋转向量。
     */
    private void gravityResidual(Matrix3 pred, Vector3 result) {
        Matrix3.multiplyVector(pred, gravity, gravityBody);
        rotationConverter.rotationBetween(gravityBody, sampledA, alignRotation);
        rotationConverter.toAxisAngle(alignRotation, result);
    }

    /**
     * 用 deltaR 旋转协方差矩阵，随后将 deltaR 复位为单位阵。
     */
    private void propagateCovariance() {
        // Computes P = deltaR * P * deltaR^T through covarianceTemp; resetting deltaR afterwards
        // keeps a repeated call from rotating P twice.
        deltaR.transpose(deltaRTranspose);
        Matrix3.multiply(P, deltaRTranspose, covarianceTemp);
        Matrix3.multiply(deltaR, covarianceTemp, P);
        deltaR.setIdentity();
    }

    private double[] toMatrix4(Matrix3 ml) {
        // Element (r, c) goes to index c * 4 + r, so row 1, column 2 lands at 9; the remaining
        // slots give zero translation and a bottom row of 0, 0, 0, 1.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++) m4[c * 4 + r] = ml.get(r, c);
        m4[11] = 0.0;
        m4[7] = 0.0;
        m4[3] = 0.0;
        m4[14] = 0.0;
        m4[13] = 0.0;
        m4[12] = 0.0;
        m4[15] = 1.0;
        return m4;
    }

    /**
     * Accelerometer variance restarts at 0.5625, the value adjustNoiseDetection gives for a steady
     * magnitude. The interval average and accelData are left untouched, and clearing init makes
     * the next onAccel re-seed the attitude.
     */
    public final synchronized void reset() {
        lastTimestamp = 0;

        currentState.setIdentity();
        deltaR.setIdentity();
        P.setZero();
        P.setSameDiagonal(25.0);
        processNoise.setZero();
        processNoise.setSameDiagonal(1.0);
        R_gyro.setZero(); R_gyro.setSameDiagonal(0.0625);
        R_accel.setZero(); R_accel.setSameDiagonal(0.5625);
        S.setZero();
        G.setZero();
        K.setZero();

        residual.setZero();
        sampledA.setZero();
        gravityBody.setZero();
        deltaTheta.setZero();
        aiding.setZero();
        gravity.set(0.0, 0.0, 9.81);
        halfG.set(0.0, 1.0, 0.0);
        init = false;
        spareFlag = false;
    }

    /**
     * Predict at sensor data rate, using only the gyroscopes
     * 在传感器数据频率下预测，仅使用陀螺。
     *
     * @param timestamp when the data was sampled.
     */
    public final synchronized void processGyro(Vector3 gyro, long timestamp) {

        // A timestamp of 0 stands for no earlier sample, so the first gyro reading after reset
        // only records its time and rate.
        if (lastTimestamp != 0) {
            final float delta_t = (timestamp - lastTimestamp) * 1e-9f;
            float dt;
            // Gaps over 40 ms, such as 0.1 s after a stall, are kept out of the average and
            // replaced. Normal gaps, e.g. 5,000,000 ns = 0.005 s, are averaged and used as they
            // are.
            if (delta_t > 0.04F) {
                // 时间间隔过大时改用平均间隔或固定值。
                if (useDtAvg)
                    dt = dtAvg;
                else
                    dt = 0.01F;
            } else {
                adjustTimeConstant(delta_t);
                dt = delta_t;
            }

            // deltaTheta = -gyro * dt, e.g. a rate of 1 over 0.01 s gives a rotation vector of
            // length 0.01, applied on the left of the attitude.
            deltaTheta.setFrom(gyro);
            deltaTheta.scale(-dt);
            Rotations.fromRotationVector(deltaTheta, deltaR);

            // 更新姿态。
            updatedState.setFrom(currentState);
            Matrix3.multiply(deltaR, currentState, updatedState);
            currentState.setFrom(updatedState);

            // P is rotated with this step's deltaR before noise is added; at dt = 0.01 the noise
            // then adds 1e-4 to each diagonal entry.
            propagateCovariance();

            // 协方差加入过程噪声：P += processNoise * dt^2
            scaledProcessNoise.setFrom(processNoise);
            scaledProcessNoise.scale(dt * dt);
            P.plusEquals(scaledProcessNoise);

        }
        lastTimestamp = timestamp;
        sampledGyroBody.setFrom(gyro);
    }

    /**
     * 预测 delta_t 之后的姿态，返回 4x4 列主序矩阵（调用方独有的副本）。
     */
    public final synchronized double[] predict(double delta_t) {
        // Reads the rate stored by the last processGyro and scales it as processGyro does, so
        // delta_t is in seconds; currentState, P and deltaR stay unchanged.
        predictDeltaTheta.setFrom(sampledGyroBody);
        predictDeltaTheta.scale(-delta_t);
        Rotations.fromRotationVector(predictDeltaTheta, predictRotation);
        Matrix3.multiply(predictRotation, currentState, predictedState);
        return toMatrix4(predictedState).clone();
    }

    public final boolean isInitialized() {
        return init;
    }

    /**
     * Correct the tracking using accelerometer readings
     *
     * @param sampledA
     */
    public final synchronized void onAccel(Vector3 sampledA) {
        // - 更新加速度测量。
        this.sampledA.setFrom(sampledA);
        // Noise is adapted before the init check, so the seeding sample also sets the magnitude
        // reference.
        adjustNoiseDetection(this.sampledA.length());

        if (init) {
            gravityResidual(currentState, this.residual);

            // 对每个分量加微小扰动，数值求出 jacobian 的各列。
            for (int j = 0; j < 3; j++) {
                // Column j is (residual - perturbed residual) / 1e-7 for a rotation vector of
                // length 1e-7 about axis j, applied on the left just as corrections are.
                perturbation.setZero();
                perturbation.setComponent(j, 1e-07);
                Rotations.fromRotationVector(perturbation, perturbationRotation);
                Matrix3.multiply(perturbationRotation, currentState, perturbedState);
                gravityResidual(perturbedState, perturbedResidual);
                Vector3.subtract(residual, perturbedResidual, jacobianColumn);
                jacobianColumn.scale(1E07);
                G.setColumn(j, jacobianColumn);
            }

            G.transpose(buffer7);                         // H'
            Matrix3.multiply(P, buffer7, buffer8);        // P*H'
            Matrix3.multiply(G, buffer8, buffer9);        // H*P*H'
            Matrix3.add(buffer9, R_accel, S);             // S = H*P*H' + R
            // buffer7 held H' until here and now takes S^-1, which is why H' is rebuilt in buffer8
            // on the next line.
            S.invert(buffer7);                            // S^-1
            G.transpose(buffer8);                         // H'
            Matrix3.multiply(buffer8, buffer7, buffer9);  // H'*S^-1
            Matrix3.multiply(P, buffer9, K);              // K = P*H'*S^-1
            Matrix3.multiplyVector(K, residual, aiding);  // K * 残差

            // P = (I - K*H) * P
            Matrix3.multiply(K, G, buffer7);
            buffer8.setIdentity();
            buffer8.minusEquals(buffer7);
            Matrix3.multiply(buffer8, P, buffer7);
            P.setFrom(buffer7);

            // The correction goes through deltaR so that propagateCovariance can rotate the
            // updated P into the corrected attitude and then clear deltaR.
            Rotations.fromRotationVector(aiding, deltaR);
            Matrix3.multiply(deltaR, currentState, currentState);
            propagateCovariance();
        } else {
            // 首次测量：用重力与加速度的对齐旋转初始化姿态。
            rotationConverter.rotationBetween(gravity, this.sampledA, currentState);
            init = true;
        }

    }
}
