/*
 * Handles a tap on one bank row. It records the chosen nick, checks that row's radio, clears every
 * other bound holder, and arms the dialog's pay button with a tag describing the option.
 */
package app.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import app.checkout.payment.NetBankingView;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final NetBankingDialog.BankAdapter4 adapter;
    public final NetBankingDialog.BankViewHolder holder;
    public final int position;
    public final String selectedNick;

    public PaymentOptionClickListener(NetBankingDialog.BankAdapter4 adapter, int position, NetBankingDialog.BankViewHolder holder, String selectedNick) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.selectedNick = selectedNick;
    }

    @Override
    public final void onClick(View view) {
        NetBankingDialog.BankAdapter4 adapter = this.adapter;
        int position = this.position;
        NetBankingDialog.BankViewHolder holder = this.holder;
        String str = this.selectedNick;
        // The position must index the adapter's current item list; the code, display name and nick
        // are all read from that same entry.
        adapter.selectedNick = ((PaymentOption) adapter.items.get(position)).getNick();
        holder.radio.setChecked(true);
        for (NetBankingDialog.SelectionListener other : adapter.holders) {
            if (other != holder) {
                other.clearSelection();
            }
        }
        NetBankingDialog.BankAdapter4.Listener listener = adapter.listener;
        int code = ((PaymentOption) adapter.items.get(position)).getCode();
        String display = ((PaymentOption) adapter.items.get(position)).getDisplay();
        // The adapter's listener must be a MultiCallback whose target is the owning
        // NetBankingDialog, or the casts fail.
        NetBankingDialog dialog = (NetBankingDialog) ((MultiCallback) listener).target;
        // The tag carries the nick captured when the listener was created, not the one just read.
        // ViewClickDispatcher action 0 reads this tag when pay is clicked.
        dialog.payButton.setTag(new NetBankingView.OptionTag(code, str, display));
        dialog.payButton.setEnabled(true);
    }
}
