/*
 * Two int constants with consecutive values, grouped under string names.
 */
package app.res;

public final class StringIds {
    public static final int stringFirst = 2131952331;

    public static final int stringSecond = 2131952332;
}
