/*
 * Wraps a RegularOrderTask built from the same arguments, changing only the payment fields, and on
 * run posts its order through RegularOrderTask.insert. If codOption is exactly "true", the order
 * keeps the "Monthly" payment fields and ends as RegularOrderTask does. Otherwise both fields
 * become "waiting", and once the server returns an id the dialog closes and Cart.startPayment is
 * called on the UI thread.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;

/**
 * Stores a regular water order that has an amount to pay. A brand whose "COD" flag is "true" takes
 * cash on delivery (paid monthly) and OrderPlaced opens; otherwise the order waits for the online
 * payment that Cart starts.
 */
public final class RegularOrderWithPaymentTask implements Runnable {
    public final RegularOrderTask orderTask;
    public final boolean cashOnDelivery;

    public RegularOrderWithPaymentTask(Cart cart, String orderNumber, String name, String mobNo, String currentDateTime,
                                       String address, String normalJarQty, String zipcode, String deliveryDate,
                                       String latitude, String longitude, String brand, String normalJarReturn,
                                       String coolJarQty, String coolJarReturn, String dispenserQty, String totalAmount,
                                       String normalJarSecurity, String coolJarSecurity, String normalJarPrice,
                                       String coolJarTotalPrice, String dispenserPrice, String deliveryCharge,
                                       String showBrand, ProgressDialog dialog, String codOption) {
        this.orderTask = new RegularOrderTask(cart, orderNumber, name, mobNo, currentDateTime, address, normalJarQty,
                zipcode, deliveryDate, latitude, longitude, brand, normalJarReturn, coolJarQty, coolJarReturn,
                dispenserQty, totalAmount, normalJarSecurity, coolJarSecurity, normalJarPrice, coolJarTotalPrice,
                dispenserPrice, deliveryCharge, showBrand, dialog);
        // Only the exact string "true" counts: "True", "yes" or null all give false. Calling
        // equals on the literal keeps a null codOption from throwing.
        this.cashOnDelivery = "true".equals(codOption);
        if (!cashOnDelivery) {
            try {
                // Overwrites the "Monthly" values the inner constructor stored, since put replaces
                // an existing key.
                orderTask.order.put("payment_method", "waiting");
                orderTask.order.put("payment_id", "waiting");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        String orderId = RegularOrderTask.insert(RegularOrderTask.INSERT_URL, orderTask.order);
        // A failed insert goes to showPlaced even for online payment, so the error toast shows
        // instead of payment starting. For example, COD false with id "" gives the error toast,
        // while COD false with id "123" reaches startPayment.
        if (cashOnDelivery || orderId.equals("")) {
            RegularOrderTask.showPlaced(orderTask.cart, orderTask.dialog, orderId, OrderPlaced.class);
            return;
        }
        orderTask.cart.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike showPlaced, there is no null check here, so this path needs a non-null
                // dialog.
                orderTask.dialog.dismiss();
                orderTask.cart.startPayment();
            }
        });
    }
}
