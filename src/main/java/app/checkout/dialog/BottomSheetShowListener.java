/*
 * When a dialog is shown, finds its standard bottom-sheet frame, stretches it to the full parent
 * height and expands it. The sheet then opens fully instead of stopping at its peek height. If the
 * frame is missing, nothing changes.
 */
package app.checkout.dialog;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.strings.ViewIds;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final EmiInfoBottomSheet sheet;

    public BottomSheetShowListener(EmiInfoBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Throws NullPointerException at once if the sheet reference is null, even though the
        // sheet is not used afterwards.
        sheet.getClass();
        FrameLayout bottomSheet =
                ((BottomSheetDialog) dialog)
                        .findViewById(ViewIds.design_bottom_sheet);
        // The lookup returns null when the dialog has no view with this id. In that case the
        // dialog keeps its default size and state.
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.setLayoutParams(layoutParams);
            }
            // The height is set to match-parent first, so the expanded state fills the parent
            // rather than only the content height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
