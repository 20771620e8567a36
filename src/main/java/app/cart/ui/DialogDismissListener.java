/*
 * Closes the given dialog when the attached view is clicked, then sets the dialog window's
 * animation style to the app's dialog animation.
 */
package app.cart.ui;

import android.app.Dialog;
import android.view.View;

import in.dalvotec.www.dalvotec.R;

public final class DialogDismissListener implements View.OnClickListener {

  public final Dialog dialog;

  public DialogDismissListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    dialog.getWindow().
            getAttributes().windowAnimations = R.style.DialogAnimation;
  }
}
