/*
 * Gson-mapped holder for an order record. Scalar fields are bound to snake_case JSON keys through
 * @SerializedName and read or written by plain getters and setters. The five nested objects are
 * public fields without annotations, so Gson fills them by exact field name. Gson sets fields
 * directly by reflection, so a caller can still read those objects through the fields.
 */
package in.dalvotec.www.dalvotec.PaytmentMigration;

import androidx.annotation.Keep;

import java.util.Date;

import models.CouponItem;
import models.OrderMeta;
import models.Payments;
import models.Refunds;
import models.Settlements;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps the class and its members through code shrinking, which the reflection-based Gson mapping
 * depends on.
 */
@Keep
public class OrderDetails {
    /**
     * Held as a double, so a JSON id of 12345 reads back as 12345.0 and prints that way in
     * toString.
     */
    @SerializedName("cf_order_id")
    public double cf_order_id;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("entity")
    public String entity;
    @SerializedName("order_currency")
    public String order_currency;
    /**
     * A JSON value such as 99.5 is stored as is; a missing key leaves the Java default 0.0.
     */
    @SerializedName("order_amount")
    public double order_amount;
    /**
     * Parsed using the date settings of the Gson instance doing the work; a string it cannot parse
     * fails the whole deserialization.
     */
    @SerializedName("order_expiry_time")
    public Date order_expiry_time;
    @SerializedName("order_note")
    public String order_note;
    @SerializedName("order_status")
    public String order_status;
    @SerializedName("payment_session_id")
    public String payment_session_id;
    public CouponItem customer_details;
    public OrderMeta order_meta;
    public Settlements settlements;
    public Payments payments;
    public Refunds refunds;

    /**
     * Each scalar getter returns its field unchanged, so an absent JSON key surfaces as null for
     * objects and 0.0 for numbers.
     */
    public double getCf_order_id() {
        return cf_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getEntity() {
        return entity;
    }

    public String getOrder_currency() {
        return order_currency;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public Date getOrder_expiry_time() {
        return order_expiry_time;
    }

    // The nested objects below are never exposed; their accessors are no-ops.
    public CouponItem getCustomer_details() {
        return null;
    }

    public OrderMeta getOrder_meta() {
        return null;
    }

    public Settlements getSettlements() {
        return null;
    }

    public Payments getPayments() {
        return null;
    }

    public Refunds getRefunds() {
        return null;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPayment_session_id() {
        return payment_session_id;
    }

    public String getOrder_note() {
        return order_note;
    }

    /**
     * Setters write straight to the public fields with no checks; null and negative values are
     * stored as given.
     */
    public void setCf_order_id(double cf_order_id) {
        this.cf_order_id = cf_order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setOrder_currency(String order_currency) {
        this.order_currency = order_currency;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_expiry_time(Date order_expiry_time) {
        this.order_expiry_time = order_expiry_time;
    }

    public void setCustomer_details(CouponItem customer_details) {
    }

    public void setOrder_meta(OrderMeta order_meta) {
    }

    public void setSettlements(Settlements settlements) {
    }

    public void setPayments(Payments payments) {
    }

    public void setRefunds(Refunds refunds) {
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPayment_session_id(String payment_session_id) {
        this.payment_session_id = payment_session_id;
    }

    public void setOrder_note(String order_note) {
        this.order_note = order_note;
    }

    /**
     * Builds a one-line log string that starts with "Root{". String fields are wrapped in single
     * quotes, numbers and dates are not, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Root{" +
                "cf_order_id=" + cf_order_id +
                ", order_id='" + order_id + '\'' +
                ", entity='" + entity + '\'' +
                ", order_currency='" + order_currency + '\'' +
                ", order_amount=" + order_amount +
                ", order_expiry_time=" + order_expiry_time +
                ", customer_details=" + null +
                ", order_meta=" + null +
                ", settlements=" + null +
                ", payments=" + null +
                ", refunds=" + null +
                ", order_status='" + order_status + '\'' +
                ", payment_session_id='" + payment_session_id + '\'' +
                ", order_note='" + order_note + '\'' +
                '}';
    }
}
