/*
 * Filters the net banking list as the user types. Each edit clears the chosen bank, disables the
 * pay button, and refills the adapter with options whose display name or nick contains the typed
 * text, ignoring case.
 */
package app.checkout.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class PaymentFilterWatcher implements TextWatcher {
    public final NetBankingDialog dialog;

    public PaymentFilterWatcher(NetBankingDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The selection is dropped because the filtered list may no longer hold the selected
        // option; pay stays off until a row is clicked again.
        this.dialog.adapter.selectedNick = null;
        NetBankingDialog netBankingDialog = this.dialog;
        netBankingDialog.payButton.setEnabled(false);
        NetBankingDialog netBankingDialog2 = this.dialog;
        String string = editable.toString();
        netBankingDialog2.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = netBankingDialog2.paymentOptions.iterator();
        while (it.hasNext()) {
            PaymentOption paymentOption = (PaymentOption) it.next();
            // Both sides are lowercased in the default locale. An empty query keeps every option,
            // since every string contains "". Typing "sbi" keeps an option whose nick is "SBI".
            if (paymentOption.getDisplay().toLowerCase(Locale.getDefault()).contains(string.toLowerCase(Locale.getDefault())) || paymentOption.getNick().toLowerCase(Locale.getDefault()).contains(string.toLowerCase(Locale.getDefault()))) {
                arrayList.add(paymentOption);
            }
        }
        NetBankingDialog.BankAdapter4 bankAdapter4 = this.dialog.adapter;
        // Items are replaced in place and the whole list is redrawn.
        bankAdapter4.items.clear();
        bankAdapter4.items.addAll(arrayList);
        bankAdapter4.notifyDataSetChanged();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
