/*
 * Three states in declaration order, so INIT has ordinal 0, RELEASE 1 and PRESS 2.
 */
package app.widget.res;

public enum SwitchState {
    INIT,
    RELEASE,
    PRESS
}
