/*
 * Click listener whose handler ignores every tap and does nothing.
 */
package in.dalvotec.www.dalvotec;

public final class NoOpClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(android.view.View view) { }
}
