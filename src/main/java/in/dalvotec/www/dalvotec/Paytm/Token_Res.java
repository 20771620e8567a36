package in.dalvotec.www.dalvotec.Paytm;

/** Answer of the Paytm transaction-token request: {"body": {"txnToken": "..."}}. */
public class Token_Res {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String txnToken;

        public String getTxnToken() {
            return txnToken;
        }
    }
}
