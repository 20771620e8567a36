/*
 * A dialog button handler with an empty body, so a click adds no action beyond the dialog's own
 * behaviour.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class CouponExistsOkListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
