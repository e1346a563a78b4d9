/*
 * Four int constants with consecutive values, grouped under layout names.
 */
package app.res;

public final class LayoutIds {
    public static final int layoutFirst = 2131558496;

    public static final int layoutSecond = 2131558497;

    public static final int layoutThird = 2131558498;

    public static final int layoutFourth = 2131558499;
}
