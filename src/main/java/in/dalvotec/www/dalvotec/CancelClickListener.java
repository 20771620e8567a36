package in.dalvotec.www.dalvotec;

import android.view.View;

import androidx.appcompat.app.AlertController;

public final class CancelClickListener implements View.OnClickListener {

    public final String orderId ;
    public final ItemDetailsGrocery owner;
    public CancelClickListener( ItemDetailsGrocery owner, String ord_id)
    {
        this.owner = owner;
        orderId = ord_id;
    }
    @Override
    public final void onClick(View v) {
        androidx.appcompat.app.c_2.a_2
                builder = new androidx.appcompat.app.c_2.a_2(this.owner, R.style.MyAlertDialogStyle);
        builder.a.g = "Do you want to cancel this order? press yes";

        builder.d(android.R.string.yes,new CancelConfirmListener(CancelClickListener.this));

        builder.b();
        // dialog icon, not cancelable
        AlertController.b_2 params = builder.a;
        params.c = android.R.drawable.ic_dialog_alert;
        params.n = false;
        builder.f();
    }
}
