/*
 * Dialog button handler that closes its dialog whichever button was pressed.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
