/*
 * Implements the nested interface b_2.a_2 without declaring any members of its own.
 */
package app.callbacks;

public final class ConstraintSetListener implements androidx.constraintlayout.widget.b_2.a_2 {
}
