/*
 * Dialog button listener whose click does nothing beyond the dialog's own default dismissal.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener{

        @Override
        public final void onClick(DialogInterface dialog, int which) {
                // Nothing to do on click.
        }
}
