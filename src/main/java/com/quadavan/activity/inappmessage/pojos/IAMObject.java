/*
 * All three accessors return the object itself, so any of them reads and changes the same model.
 */
package com.quadavan.activity.inappmessage.pojos;

/**
 * The content of an in-app message or screen tip activity, as ActivityModelParser reads it from
 * the activity JSON; its message model is itself.
 */
public class IAMObject extends InAppMessageModel {

    public InAppMessageModel getData() {
        return this;
    }

    public InAppMessageModel getMessageModel() {
        return this;
    }

    public InAppMessageModel getModel() {
        return this;
    }
}
