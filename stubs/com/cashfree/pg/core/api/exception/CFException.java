package com.cashfree.pg.core.api.exception;

/** Stand-in for the Cashfree SDK's CFException: the checked error its builders and service throw. */
public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
