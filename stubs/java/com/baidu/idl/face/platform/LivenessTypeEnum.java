// Stand-in for the Baidu face SDK's LivenessTypeEnum, written for this app.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
