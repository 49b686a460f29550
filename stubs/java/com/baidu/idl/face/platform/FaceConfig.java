// Stand-in for the Baidu face SDK's FaceConfig, written for this app: the detection settings.
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * Only getTimeDetectModule reads a value back; each other setter just stores its value, which
 * nothing in this class uses, whereas the Baidu SDK's detection applies these thresholds and
 * limits.
 */
public class FaceConfig {

    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private float notFaceValue;
    private float eyeClosedValue;
    private int headPitchValue;
    private int headYawValue;
    private int headRollValue;
    private int minFaceSize;
    private int cacheImageNum;
    private List<LivenessTypeEnum> livenessTypeList;
    private boolean livenessRandom;
    private boolean sound;
    private float scale;
    private int cropHeight;
    private int cropWidth;
    private float enlargeRatio;
    private int secType;
    private long timeDetectModule = 15000;
    private float faceFarRatio;
    private float faceClosedRatio;

    public void setBlurnessValue(float blurnessValue) {
        this.blurnessValue = blurnessValue;
    }

    public void setBrightnessValue(float brightnessValue) {
        this.brightnessValue = brightnessValue;
    }

    public void setBrightnessMaxValue(float brightnessMaxValue) {
        this.brightnessMaxValue = brightnessMaxValue;
    }

    public void setOcclusionLeftEyeValue(float occlusionLeftEyeValue) {
        this.occlusionLeftEyeValue = occlusionLeftEyeValue;
    }

    public void setOcclusionRightEyeValue(float occlusionRightEyeValue) {
        this.occlusionRightEyeValue = occlusionRightEyeValue;
    }

    public void setOcclusionNoseValue(float occlusionNoseValue) {
        this.occlusionNoseValue = occlusionNoseValue;
    }

    public void setOcclusionMouthValue(float occlusionMouthValue) {
        this.occlusionMouthValue = occlusionMouthValue;
    }

    public void setOcclusionLeftContourValue(float occlusionLeftContourValue) {
        this.occlusionLeftContourValue = occlusionLeftContourValue;
    }

    public void setOcclusionRightContourValue(float occlusionRightContourValue) {
        this.occlusionRightContourValue = occlusionRightContourValue;
    }

    public void setOcclusionChinValue(float occlusionChinValue) {
        this.occlusionChinValue = occlusionChinValue;
    }

    public void setNotFaceValue(float notFaceValue) {
        this.notFaceValue = notFaceValue;
    }

    public void setEyeClosedValue(float eyeClosedValue) {
        this.eyeClosedValue = eyeClosedValue;
    }

    public void setHeadPitchValue(int headPitchValue) {
        this.headPitchValue = headPitchValue;
    }

    public void setHeadYawValue(int headYawValue) {
        this.headYawValue = headYawValue;
    }

    public void setHeadRollValue(int headRollValue) {
        this.headRollValue = headRollValue;
    }

    public void setMinFaceSize(int minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setCacheImageNum(int cacheImageNum) {
        this.cacheImageNum = cacheImageNum;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) {
        this.livenessTypeList = livenessTypeList;
    }

    public void setLivenessRandom(boolean livenessRandom) {
        this.livenessRandom = livenessRandom;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setEnlargeRatio(float enlargeRatio) {
        this.enlargeRatio = enlargeRatio;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public void setTimeDetectModule(long timeDetectModule) {
        this.timeDetectModule = timeDetectModule;
    }

    public void setFaceFarRatio(float faceFarRatio) {
        this.faceFarRatio = faceFarRatio;
    }

    public void setFaceClosedRatio(float faceClosedRatio) {
        this.faceClosedRatio = faceClosedRatio;
    }

    /** Time in ms after which a detection that found no face ends. */
    public long getTimeDetectModule() {
        return timeDetectModule;
    }
}
