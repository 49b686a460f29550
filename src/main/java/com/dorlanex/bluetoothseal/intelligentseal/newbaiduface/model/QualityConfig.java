/*
 * Thresholds for one face quality level, filled by Gson from one element of the quality JSON array
 * by matching field names. Occlusion, blur and illumination limits are floats, while the pitch,
 * yaw and roll angles are ints. A key missing from the JSON leaves its field at 0, and every value
 * is read through getters only.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.model;

/**
 * 一档人脸质量阈值（模糊度、光照、各部位遮挡、姿态角）
 */
public class QualityConfig {
    private float blur;
    private float minIllum;
    private float maxIllum;
    private float leftEyeOcclusion;
    private float rightEyeOcclusion;
    private float noseOcclusion;
    /**
     * Gson fills this only if the JSON key is spelled the same way as the field.
     */
    private float mouseOcclusion;
    private float leftContourOcclusion;
    private float rightContourOcclusion;
    private float chinOcclusion;
    private int pitch;
    private int yaw;
    private int roll;

    public float getBlur() {
        return blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
