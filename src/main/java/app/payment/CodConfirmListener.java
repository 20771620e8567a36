/*
 * Submits a cash-on-delivery order through the payment page when a dialog button is clicked,
 * choosing the submit method by the page's orderType. "Regular Order" sends the jar, jar return
 * and dispenser counts to submitRegularOrder. "Occasional Order" sends the 250 ml, 500 ml and 1
 * litre counts plus the jar counts to submitOccasionalOrder. Both take the current time, the brand
 * from the "order_data" preferences and the customer name from the "userInfoMobNo" preferences.
 * Any other orderType submits nothing.
 */
package app.payment;

import android.content.Context;
import android.content.DialogInterface;

import in.dalvotec.www.dalvotec.PaymentPages.WaterPayment;

import java.text.SimpleDateFormat;

import util.DateUtils;

public final class CodConfirmListener implements DialogInterface.OnClickListener {
    public final WaterPayment paymentPage;

    public CodConfirmListener(WaterPayment paymentPage) {
        this.paymentPage = paymentPage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        // equals is called on orderType, so a null orderType throws here. The two ifs are
        // separate, but because the strings differ, at most one of them runs.
        if (this.paymentPage.orderType.equals("Regular Order")) {
            String usId11 = this.paymentPage.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
            // The timestamp is day first with a 24-hour clock. Missing preference keys give empty
            // strings instead of null.
            SimpleDateFormat simpleDateFormat11 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentTime11 = DateUtils.formatNow(simpleDateFormat11);
            String name11 = this.paymentPage.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
            String nameBrand11 = this.paymentPage.getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");

            // Arguments are positional and must match submitRegularOrder's order. The third
            // argument is an empty string here, while the occasional branch passes "COD".
            this.paymentPage.submitRegularOrder(
                    this.paymentPage.orderNumber,
                    "Cash On Delivery",
                    "",
                    this.paymentPage.normalJarQuantity,
                    this.paymentPage.coolJarQuantity,
                    this.paymentPage.normalJarReturn,
                    this.paymentPage.coolJarReturn,
                    this.paymentPage.dispenserQuantity,
                    this.paymentPage.address,
                    this.paymentPage.orderType,
                    currentTime11,
                    this.paymentPage.deliveryDate,
                    nameBrand11,
                    this.paymentPage.totalAmount,
                    name11
            );
        }

        if (this.paymentPage.orderType.equals("Occasional Order")) {
            String usId12 = this.paymentPage.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("mobNo", "");
            SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentTime12 = DateUtils.formatNow(simpleDateFormat12);
            String name12 = this.paymentPage.getSharedPreferences("userInfoMobNo", Context.MODE_PRIVATE).getString("name", "");
            String nameBrand12 = this.paymentPage.getSharedPreferences("order_data", Context.MODE_PRIVATE).getString("brand_name", "");

            // The bottle counts come first (250 ml, 500 ml, 1 litre), then the normal and cool jar
            // counts. Return and dispenser counts are not sent for this type.
            this.paymentPage.submitOccasionalOrder(
                    this.paymentPage.orderNumber,
                    "Cash On Delivery",
                    "COD",
                    this.paymentPage.ml250Quantity,
                    this.paymentPage.ml500Quantity,
                    this.paymentPage.litre1Quantity,
                    this.paymentPage.normalJarQuantity,
                    this.paymentPage.coolJarQuantity,
                    this.paymentPage.address,
                    this.paymentPage.orderType,
                    currentTime12,
                    this.paymentPage.deliveryDate,
                    nameBrand12,
                    this.paymentPage.totalAmount,
                    name12
            );
        }
    }
}
