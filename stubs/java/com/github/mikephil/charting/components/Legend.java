package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart legend (see PieChart): whether it is shown and where. */
public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }

    private boolean enabled = true;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { verticalAlignment = alignment; }
}
