package com.cashfree.pg.core.api.utils;

/** Stand-in for the Cashfree SDK's CFErrorResponse: status, code and description of an unpaid payment. */
public class CFErrorResponse {
    private final String status;
    private final String code;
    private final String description;

    public CFErrorResponse(String status, String code, String description) {
        this.status = status;
        this.code = code;
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return description;
    }

    public String getDescription() {
        return description;
    }
}
