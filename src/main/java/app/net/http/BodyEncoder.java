package app.net.http;

import events.CouponItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/** Encodes a request body into bytes and exposes the HTTP headers matching its format. */
public interface BodyEncoder {
    /**
     * Called twice per POST attempt: once for logging and once for the bytes sent.
     */
    byte[] encode(CouponItem couponItem) throws UnsupportedEncodingException;

    HashMap<String, String> getHeaders();

}
