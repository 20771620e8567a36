package com.cashfree.pg.core.api.exception;

/** Stand-in for the Cashfree SDK's CFInvalidArgumentException: a builder was given a missing value. */
public class CFInvalidArgumentException extends CFException {
    public CFInvalidArgumentException(String message) {
        super(message);
    }
}
