// Stand-in for the Baidu face SDK's FaceStatusNewEnum, written for this app.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
