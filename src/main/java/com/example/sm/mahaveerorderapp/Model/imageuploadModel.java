/*
 * Holder that is built once through its constructor and read through its getters; nothing here
 * checks or converts the three strings.
 */
package com.example.sm.mahaveerorderapp.Model;

/**
 * One uploaded image: its address, description and upload date.
 */
public class imageuploadModel {
    String Imgurl;
    String Desc;
    String Dt;

    public imageuploadModel(String imgurl, String desc, String dt) {
        Imgurl = imgurl;
        Desc = desc;
        Dt = dt;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public String getDesc() {
        return Desc;
    }

    public String getDt() {
        return Dt;
    }
}
