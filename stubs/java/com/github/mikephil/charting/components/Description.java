package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (see PieChart): only whether it is shown. */
public class Description {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
