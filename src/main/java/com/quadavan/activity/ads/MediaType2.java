/*
 * Two ad media kinds, image 0 and video 1, with integer codes from getValue.
 */
package com.quadavan.activity.ads;

public enum MediaType2 {
    MEDIA_TYPE_IMAGE(0),
    MEDIA_TYPE_VIDEO(1);

    private final int value;

    MediaType2(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
