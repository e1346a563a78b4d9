package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry (see PieChart): the value of one slice. */
public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() { return value; }
}
