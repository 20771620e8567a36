package in.dalvotec.www.dalvotec.Model;

/** One wallet of PaymentMethod's wallet list: its name and its code, as the back end sends them. */
public class WalletList {
    private final String name;
    private final String code;

    public WalletList(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
