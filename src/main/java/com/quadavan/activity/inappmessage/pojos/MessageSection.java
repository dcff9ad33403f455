/*
 * A band of a message card, with its order, height share and elements.
 */
package com.quadavan.activity.inappmessage.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A horizontal band of a message card: its place from the top (order), its share of the card
 * height in percent, and its elements.
 */
public class MessageSection implements Serializable {

    private int order;
    private double heightPercent;
    private ArrayList<SectionElement> elements = new ArrayList<>();

    public int getOrder() {
        return order;
    }

    public double getHeightPercent() {
        return heightPercent;
    }

    public ArrayList<SectionElement> getElements() {
        // A null list reads as a new empty list that is not stored, so adding to it changes
        // nothing.
        return elements != null ? elements : new ArrayList<SectionElement>();
    }
}
