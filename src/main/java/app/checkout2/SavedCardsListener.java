/*
 * Forwards the saved-cards reply to a SavedCardsCallback. A failure is first logged under the
 * payment initiation error event with the error's code and message.
 */
package app.checkout2;

import com.cashfree.pg.core.api.card.vault.SavedCardsResponse;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.ISavedCardsResponseListener;

public final class SavedCardsListener implements ISavedCardsResponseListener {
    public final PaymentConfigLoader.SavedCardsCallback callback;

    public SavedCardsListener(PaymentConfigLoader.SavedCardsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(CFErrorResponse error) {
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new SavedCardErrorParams(error));
        callback.onError(error);
    }

    @Override
    public final void onSuccess(SavedCardsResponse response) {
        callback.onSavedCards(response);
    }
}
