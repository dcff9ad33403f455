/*
 * Codes the actions an ad click can trigger, from web and phone to deep link, each with a fixed
 * integer returned by getValue.
 */
package com.quadavan.activity.ads;

public enum AdActionType{
    AD_ACTION_UNKNOWN(0),
    AD_ACTION_WEB(1),
    AD_ACTION_TEL(2),
    AD_ACTION_PLAY_STORE_URL(3),
    AD_ACTION_EMAIL(4),
    AD_ACTION_NONE(5),
    AD_DEEPLINK(6);

    private final int value;

    AdActionType(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }

}
