/*
 * A dialog button handler whose body is empty, so a click adds no action of its own.
 */
package in.dalvotec.www.dalvotec;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
