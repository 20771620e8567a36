/*
 * Forwards the static config reply to PaymentConfigLoader's StaticConfigCallback. A failure is
 * first logged under the payment initiation error event with the error's code and message.
 */
package app.checkout2;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;

public final class StaticConfigListener implements IStaticConfigResponseListener {
    public final PaymentConfigLoader.StaticConfigCallback callback;

    public StaticConfigListener(PaymentConfigLoader.StaticConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(CFErrorResponse error) {
        // The event is the same one used for main config failures, with StaticConfigErrorParams
        // carrying the details.
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new StaticConfigErrorParams(error));
        callback.onFailure(error);
    }

    @Override
    public final void onSuccess(StaticConfigResponse staticConfigData) {
        callback.onSuccess(staticConfigData);
    }
}
