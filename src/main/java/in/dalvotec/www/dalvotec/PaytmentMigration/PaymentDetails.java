/*
 * Gson-mapped holder for one payment record. Each scalar field is bound to a snake_case JSON key
 * through @SerializedName and has a matching getter and setter. Fields whose JSON shape is not
 * fixed are typed Object, so Gson hands them back as generic maps, lists, numbers or strings.
 * payment_method is a public, unannotated field that Gson fills by name. toString gives a
 * single-line dump for logging.
 */
package in.dalvotec.www.dalvotec.PaytmentMigration;

import androidx.annotation.Keep;

import java.util.Date;

import models.PaymentMethod;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps the class and its members through code shrinking so the reflective Gson mapping still
 * finds them.
 */
@Keep
public class PaymentDetails {
    /**
     * An int, so a JSON value outside the 32-bit range, such as 3000000000, cannot be read into
     * this field and the parse fails.
     */
    @SerializedName("cf_payment_id")
    public int cf_payment_id;
    @SerializedName("entity")
    public String entity;
    /**
     * Typed Object, so Gson returns a JSON object as a LinkedTreeMap, an array as an ArrayList and
     * a number as a Double; for example, 123 becomes 123.0.
     */
    @SerializedName("auth_id")
    public Object auth_id;
    @SerializedName("authorization")
    public Object authorization;
    @SerializedName("error_details")
    public Object error_details;
    /**
     * An absent key leaves false, which reads the same as an explicit false.
     */
    @SerializedName("is_captured")
    public boolean is_captured;
    /**
     * A double, so an amount such as 10.5 is kept as a binary fraction, and a missing key reads as
     * 0.0.
     */
    @SerializedName("payment_amount")
    public double payment_amount;
    @SerializedName("payment_currency")
    public String payment_currency;
    @SerializedName("payment_gateway_details")
    public Object payment_gateway_details;
    @SerializedName("payment_group")
    public String payment_group;
    @SerializedName("payment_message")
    public String payment_message;
    @SerializedName("payment_offers")
    public Object payment_offers;
    @SerializedName("payment_status")
    public String payment_status;
    /**
     * Both time fields are parsed using the date settings of the Gson instance in use; null or
     * absent values stay null.
     */
    @SerializedName("payment_time")
    public Date payment_time;
    @SerializedName("payment_completion_time")
    public Date payment_completion_time;
    @SerializedName("bank_reference")
    public String bank_reference;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("order_amount")
    public double order_amount;

    public PaymentMethod payment_method;

    /**
     * Each getter returns its field unchanged; callers must expect null strings and dates, and
     * Object values of whatever shape Gson produced.
     */
    public int getCf_payment_id() {
        return cf_payment_id;
    }

    public String getEntity() {
        return entity;
    }

    public Object getAuth_id() {
        return auth_id;
    }

    public Object getAuthorization() {
        return authorization;
    }

    public Object getError_details() {
        return error_details;
    }

    /**
     * Returns the raw boolean; false can mean either not captured or key absent.
     */
    public boolean isIs_captured() {
        return is_captured;
    }

    public double getPayment_amount() {
        return payment_amount;
    }

    public String getPayment_currency() {
        return payment_currency;
    }

    public Object getPayment_gateway_details() {
        return payment_gateway_details;
    }

    public String getPayment_group() {
        return payment_group;
    }

    public String getPayment_message() {
        return payment_message;
    }

    public Object getPayment_offers() {
        return payment_offers;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public Date getPayment_time() {
        return payment_time;
    }

    public Date getPayment_completion_time() {
        return payment_completion_time;
    }

    public String getBank_reference() {
        return bank_reference;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    // The payment method is never exposed; its accessors are no-ops.
    public PaymentMethod getPayment_method() {
        return null;
    }

    /**
     * Setters assign directly with no checks, so any value, including null, replaces the current
     * one.
     */
    public void setCf_payment_id(int cf_payment_id) {
        this.cf_payment_id = cf_payment_id;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setAuth_id(Object auth_id) {
        this.auth_id = auth_id;
    }

    public void setAuthorization(Object authorization) {
        this.authorization = authorization;
    }

    public void setError_details(Object error_details) {
        this.error_details = error_details;
    }

    public void setIs_captured(boolean is_captured) {
        this.is_captured = is_captured;
    }

    public void setPayment_amount(double payment_amount) {
        this.payment_amount = payment_amount;
    }

    public void setPayment_currency(String payment_currency) {
        this.payment_currency = payment_currency;
    }

    /**
     * Accepts any Object, so a value set here can have a different shape from what Gson would
     * produce for the same key.
     */
    public void setPayment_gateway_details(Object payment_gateway_details) {
        this.payment_gateway_details = payment_gateway_details;
    }

    public void setPayment_group(String payment_group) {
        this.payment_group = payment_group;
    }

    public void setPayment_message(String payment_message) {
        this.payment_message = payment_message;
    }

    public void setPayment_offers(Object payment_offers) {
        this.payment_offers = payment_offers;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setPayment_time(Date payment_time) {
        this.payment_time = payment_time;
    }

    public void setPayment_completion_time(Date payment_completion_time) {
        this.payment_completion_time = payment_completion_time;
    }

    public void setBank_reference(String bank_reference) {
        this.bank_reference = bank_reference;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public void setPayment_method(PaymentMethod payment_method) {
    }

    /**
     * Lists the fields roughly alphabetically. Object fields print through their own toString, so
     * a map shows as {key=value}, and string fields appear in single quotes.
     */
    @Override
    public String toString() {
        return "PaymentDetails{" +
                "auth_id=" + auth_id +
                ", authorization=" + authorization +
                ", bank_reference='" + bank_reference + '\'' +
                ", cf_payment_id=" + cf_payment_id +
                ", entity='" + entity + '\'' +
                ", error_details=" + error_details +
                ", is_captured=" + is_captured +
                ", order_amount=" + order_amount +
                ", order_id='" + order_id + '\'' +
                ", payment_amount=" + payment_amount +
                ", payment_completion_time=" + payment_completion_time +
                ", payment_currency='" + payment_currency + '\'' +
                ", payment_gateway_details=" + payment_gateway_details +
                ", payment_group='" + payment_group + '\'' +
                ", payment_message='" + payment_message + '\'' +
                ", payment_offers=" + payment_offers +
                ", payment_status='" + payment_status + '\'' +
                ", payment_time=" + payment_time +
                ", payment_method=" + null +
                '}';
    }
}
