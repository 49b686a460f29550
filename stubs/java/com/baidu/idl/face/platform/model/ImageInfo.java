// Stand-in for the Baidu face SDK's ImageInfo, written for this app (a face image, as Base64).
package com.baidu.idl.face.platform.model;

public class ImageInfo {

    private String base64;

    public String getBase64() {
        return base64;
    }
}
