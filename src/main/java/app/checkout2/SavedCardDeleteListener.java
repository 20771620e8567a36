/*
 * Reports the outcome of a saved-card deletion to the screen that requested it. A failure is
 * logged as an analytics event with the error's code and message and then posted as an androidx
 * b_2 runnable on the activity's UI thread. A success posts a CardDeleteUiTask carrying the
 * callback's session id.
 */
package app.checkout2;

import android.app.Activity;

import com.cashfree.pg.core.api.card.vault.DeleteSavedCardResponse;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.ISavedCardDeleteResponseListener;

import app.checkout.DeleteCallback;
import app.core.CardDeleteUiTask;

public final class SavedCardDeleteListener implements ISavedCardDeleteResponseListener {
    /**
     * Declared as CheckoutMarker but set only from a DeleteCallback, so both handlers can cast it
     * back.
     */
    public final PaymentConfigLoader.CheckoutMarker callback;

    public SavedCardDeleteListener(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(CFErrorResponse error) {
        AnalyticsUtil.addEvent(UserEvents.cfevent_saved_card_delete_error, new DeleteCardErrorParams(error));
        DeleteCallback delete = (DeleteCallback) callback;
        // The UI update is posted to the activity's main thread because this callback may arrive
        // on another thread.
        delete.activity.runOnUiThread(new androidx.activity.b_2(delete, 6));
    }

    @Override
    public final void onSuccess(DeleteSavedCardResponse response) {
        DeleteCallback delete = (DeleteCallback) callback;
        Activity activity = delete.activity;
        String buildId = delete.sessionId;
        activity.runOnUiThread(new CardDeleteUiTask(5, delete, buildId));
    }
}
