/*
 * Builds the JSON body of one occasional water order in the constructor and sends it with
 * RegularOrderTask.insert when run. Cash-on-delivery orders, and inserts that return an empty id,
 * go to RegularOrderTask.showPlaced with OrderPlaced2; any other result dismisses the dialog and
 * calls Cart.startPayment on the UI thread.
 */
package in.dalvotec.www.dalvotec;

import android.app.ProgressDialog;

import org.json.JSONObject;

/**
 * Stores an occasional water order. A brand whose "COD" flag is "true" takes cash on delivery and
 * OrderPlaced2 opens; otherwise the order waits for the online payment that Cart starts.
 */
public final class OccasionalOrderTask implements Runnable {
    public static final String INSERT_URL = "https://orders.example/water_order/insert_occasional_order.php";

    public final Cart cart;
    public final JSONObject order = new JSONObject();
    public final boolean cashOnDelivery;
    public final ProgressDialog dialog;

    public OccasionalOrderTask(Cart cart, String orderNumber, String name, String mobNo, String currentDateTime,
                               String address, String zipcode, String deliveryDate, String latitude, String longitude,
                               String brand, String ml250Qty, String ml500Qty, String litre1Qty, String normalJarQty,
                               String coolJarQty, String totalAmount, String showBrand, String codOption,
                               ProgressDialog dialog) {
        this.cart = cart;
        this.dialog = dialog;
        // Only the exact string "true" counts; null, "TRUE" or "false" all mean online payment.
        this.cashOnDelivery = "true".equals(codOption);
        try {
            order.put("orderID", orderNumber);
            order.put("name", name);
            order.put("mobile", mobNo);
            order.put("placed_time", currentDateTime);
            order.put("address", address);
            order.put("zipcode", zipcode);
            order.put("delivery_date", deliveryDate);
            order.put("latitude", latitude);
            order.put("longitude", longitude);
            order.put("brand", brand);
            order.put("ml250", ml250Qty);
            order.put("ml500", ml500Qty);
            order.put("litre1", litre1Qty);
            order.put("jar", normalJarQty);
            order.put("cool_jar", coolJarQty);
            order.put("amount", totalAmount);
            order.put("show_brand", showBrand);
            // Cash orders are stored with payment_method "Monthly" and payment_id "COD"; other
            // orders carry "waiting" in both fields.
            order.put("payment_method", cashOnDelivery ? "Monthly" : "waiting");
            order.put("payment_id", cashOnDelivery ? "COD" : "waiting");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        String orderId = RegularOrderTask.insert(INSERT_URL, order);
        // An empty orderId also ends at showPlaced, so a failed insert never starts online
        // payment.
        if (cashOnDelivery || orderId.equals("")) {
            RegularOrderTask.showPlaced(cart, dialog, orderId, OrderPlaced2.class);
            return;
        }
        // The dialog and the payment screen must be touched on the main thread, hence
        // runOnUiThread.
        cart.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                cart.startPayment();
            }
        });
    }
}
