/*
 * Bundles a deferred call as a kind code plus a target object and an argument object, so one
 * Runnable class can carry many unrelated callbacks. run() switches on kind, casts target and
 * argument to the types that branch expects and calls into them. Codes 0 through 11 each have
 * their own branch, and every other code falls to the EventStore branch. The pairing of kind with
 * matching object types is fixed at construction, and a mismatch shows up as a ClassCastException
 * only when run() executes.
 */
package color;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.util.Log;

import androidx.appcompat.widget.d1_2;

import com.cashfree.pg.core.api.channel.CFCallbackEventBus;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.checkout.CancelAttemptParams;
import app.checkout.CancelledAttemptParams;
import checkout.CancelledPaymentParams;
import app.checkout.ErrorResponseParams;

import delivery.EventTransport;
import delivery.SendPriority;

import enums.EnumOrdinal;

import events.Event;

import futures.BaseFuture;

import gauges.EventStore;
import gauges.ReadingCollector;

import logger.EventLogger;

import logging.LogTags;

import messages.TransportMessage;

import messaging.IntentProcessor;
import messaging.SliderErrorListener;

import payment.FailedPaymentParams;
import payment.PaymentEndedParams;
import payment.ProcessingErrorParams;

import app.checkout.payment.CardPaymentView;
import app.checkout.payment.PayLaterView;
import app.checkout.payment.UpiPaymentModeView;

import perf.NoOpDialogClickListener;

import results.EventResult;
import results.Reading;

import runtime.LocalTransport;
import runtime.SendContext;
import runtime.TransportEngine;

import sender.MessageSender;

import tasks.TaskExecutor;

import verification.PaymentVerifier;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 11 selects the EventStore branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FontLoader.FontCallback fontCallback = (FontLoader.FontCallback) this.target;
                Typeface typeface = (Typeface) this.argument;
                fontCallback.deliverTypeface(typeface);
                return;
            }
            case 1: {
                CFCallbackEventBus eventBus = (CFCallbackEventBus) this.target;
                CFCallbackEventBus.CFPaymentCallbackEvent event = (CFCallbackEventBus.CFPaymentCallbackEvent) this.argument;
                CFCallbackEventBus.c(eventBus, event);
                return;
            }
            case 2: {
                CFNetworkImageView imageView = (CFNetworkImageView) this.target;
                byte[] bytes = (byte[]) this.argument;
                CFNetworkImageView.d(imageView, bytes);
                return;
            }
            case 3: {
                CFUpiIntentPaymentHandler handler = (CFUpiIntentPaymentHandler) this.target;
                PaymentResponse response = (PaymentResponse) this.argument;
                CFUpiIntentPaymentHandler.a(handler, response);
                return;
            }
            case 4: {
                PaymentVerifier verifier = (PaymentVerifier) this.target;
                PaymentVerifier.VerifyEvent event = (PaymentVerifier.VerifyEvent) this.argument;
                // Reports the failure through the verifier's stored callback, using the error and
                // order id carried by the event.
                verifier.callbackReference.get().onPaymentFailure(event.errorResponse, event.orderId);
                return;
            }
            case 5: {
                CashfreeNativeCheckoutActivity.f fVar = (CashfreeNativeCheckoutActivity.f) this.target;
                CFErrorResponse cFErrorResponse = (CFErrorResponse) this.argument;
                Activity activity = fVar.this$0;
                activity.getClass();
                // The activity's UI-thread action is queued before the error is classified, so it
                // is posted for every error code, whichever branch follows.
                activity.runOnUiThread(new d1_2(activity, 6));
                // Codes that cannot be parsed keep the default value
                int t = 8;
                try {
                    t = android.support.v4.media.a_2.t(cFErrorResponse.getCode());
                } catch (Exception e) {
                }
                // The parsed code, or the default when parsing failed, is mapped to a selector. 0
                // flags the UPI id field, 1 the pay-later phone field, 3 the card number and 4 the
                // card holder name. 5 and 6 only log the end of payment, and any other value takes
                // the final else branch.
                int c2 = EnumOrdinal.of(t);
                if (c2 != 0) {
                    CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = fVar.this$0;
                    UserEvents endedEvent;
                    HashMap endedParams;
                    if (c2 == 1) {
                        // Each field view is touched only when non-null, and the analytics events
                        // below are recorded either way.
                        PayLaterView payLaterView = cashfreeNativeCheckoutActivity.u;
                        if (payLaterView != null) {
                            payLaterView.phoneLayout.setError("Phone number given not eligible for payment method");
                            payLaterView.phoneLayout.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new FailedPaymentParams(cashfreeNativeCheckoutActivity, cFErrorResponse));
                        endedEvent = UserEvents.cfevent_payment_ended;
                        endedParams = new CancelledAttemptParams(cashfreeNativeCheckoutActivity);
                    } else if (c2 == 3) {
                        CardPaymentView cardPaymentView2 = cashfreeNativeCheckoutActivity.v;
                        if (cardPaymentView2 != null) {
                            cardPaymentView2.numberLayout.setError("Enter a valid card number.");
                            cardPaymentView2.numberLayout.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new ErrorResponseParams(cFErrorResponse));
                        endedEvent = UserEvents.cfevent_payment_ended;
                        endedParams = new CancelAttemptParams(cashfreeNativeCheckoutActivity);
                    } else if (c2 == 4) {
                        CardPaymentView cardPaymentView = cashfreeNativeCheckoutActivity.v;
                        if (cardPaymentView != null) {
                            cardPaymentView.holderLayout.setError("Enter valid card holder's name.");
                            cardPaymentView.holderLayout.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new ProcessingErrorParams(cFErrorResponse));
                        endedEvent = UserEvents.cfevent_payment_ended;
                        endedParams = new CancelledPaymentParams(cashfreeNativeCheckoutActivity);
                    } else if (c2 == 5 || c2 == 6) {
                        endedEvent = UserEvents.cfevent_payment_ended;
                        endedParams = new PaymentEndedParams(cashfreeNativeCheckoutActivity);
                    } else {
                        // An unmatched selector logs the end with FailedPaymentParams, clears the
                        // transaction id and passes the error to the activity's F method. It then
                        // returns early so the shared tail below does not log a second ended
                        // event.
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new FailedPaymentParams(cashfreeNativeCheckoutActivity));
                        CFPersistence.getInstance().clearTxnID();
                        cashfreeNativeCheckoutActivity.F(cFErrorResponse);
                        return;
                    }
                    // Shared tail for selectors 1, 3, 4, 5 and 6: one ended event with that
                    // branch's parameters, then the stored transaction id is cleared.
                    AnalyticsUtil.addEvent(endedEvent, endedParams);
                    CFPersistence.getInstance().clearTxnID();
                } else {
                    // Selector 0 records its two events directly and leaves the stored transaction
                    // id in place.
                    CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity2 = fVar.this$0;
                    UpiPaymentModeView upiPaymentModeView = cashfreeNativeCheckoutActivity2.e_4;
                    if (upiPaymentModeView != null) {
                        upiPaymentModeView.vpaLayout.setError("Please enter a valid upi id.");
                        upiPaymentModeView.vpaLayout.setErrorEnabled(true);
                    }
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new ProcessingErrorParams(cashfreeNativeCheckoutActivity2, cFErrorResponse));
                    AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelledPaymentParams());
                }
                return;
            }
            case 6: {
                Runnable runnable = (Runnable) this.target;
                TaskExecutor.ExecutorCallback callback = (TaskExecutor.ExecutorCallback) this.argument;
                // The try spans the run, the compare-and-set and the completion, so an exception
                // from any of them is reported through onError.
                try {
                    runnable.run();
                    TaskExecutor executor = ((TaskExecutor.ErrorHandler) callback).this$0;
                    Object nullResult = BaseFuture.NULL_RESULT;
                    // The executor's value moves from null to NULL_RESULT by compare-and-set, and
                    // complete runs only if that swap wins, so a value already stored is kept.
                    if (BaseFuture.valueHelper.compareAndSetValue(executor, null, nullResult)) {
                        BaseFuture.complete(executor);
                    }
                } catch (Exception e) {
                    ((TaskExecutor.ErrorHandler) callback).onError(e);
                }
                return;
            }
            case 7: {
                MessageSender messageSender = (MessageSender) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                // getClass() is called only so that a null messageSender throws
                // NullPointerException before the upload is attempted.
                messageSender.getClass();
                try {
                    EventTransport<TransportMessage> eventTransport = messageSender.transport;
                    SendPriority priority = SendPriority.HIGHEST;
                    // A forced upload at HIGHEST priority needs the LocalTransport's send context.
                    // Any other transport only produces a log entry at warning level (5 is
                    // Log.WARN), and nothing is sent.
                    if (eventTransport instanceof LocalTransport) {
                        SendContext sendContext = ((LocalTransport) eventTransport).context.withPriority(priority);
                        TransportEngine.getInstance().uploader.upload(sendContext, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", eventTransport));
                        }
                    }
                } catch (SQLException e) {
                    // A failed upload is ignored; the latch is released regardless
                }
                countDownLatch.countDown();
                return;
            }
            case 8: {
                IntentProcessor intentProcessor = (IntentProcessor) this.target;
                Intent intent = (Intent) this.argument;
                intentProcessor.getClass();
                // handleIntent is static, so the processor instance matters only for the null
                // check made by getClass() above.
                IntentProcessor.handleIntent(intent);
                return;
            }
            case 9: {
                SliderErrorListener sliderErrorListener = (SliderErrorListener) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                sliderErrorListener.getClass();
                try {
                    // Whatever produceResult returns, including null, becomes the task's result;
                    // an exception fails the task instead of escaping run().
                    taskCompletionSource.setResult(sliderErrorListener.produceResult());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            }
            case 10: {
                NoOpDialogClickListener noOpDialogClickListener = (NoOpDialogClickListener) this.target;
                Context context = (Context) this.argument;
                // Preferences are opened at most once. An existing instance or a null context
                // leaves the field unchanged, and both paths return with no other work.
                if (noOpDialogClickListener.sharedPreferences == null && context != null) {
                    noOpDialogClickListener.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                    return;
                }
                return;
            }
            case 11: {
                ReadingCollector readingCollector = (ReadingCollector) this.target;
                Event event = (Event) this.argument;
                EventLogger logger = ReadingCollector.logger;
                // collect may return null, and such events add nothing to the readings list.
                Reading reading = readingCollector.collect(event);
                if (reading != null) {
                    readingCollector.readings.add(reading);
                }
                return;
            }
            default: {
                // Reached for every kind not listed above; it mirrors kind 11 for an EventStore
                // and keeps only non-null results.
                EventStore eventStore = (EventStore) this.target;
                Event event2 = (Event) this.argument;
                EventLogger logger2 = EventStore.logger;
                EventResult result = eventStore.collect(event2);
                if (result != null) {
                    eventStore.results.add(result);
                }
            }
        }
    }
}
