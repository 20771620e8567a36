package in.dalvotec.www.dalvotec.Model;

/** One bank of the net-banking list: its name and its code, as the back end sends them. */
public class BankList {
    private final String bankName;
    private final String code;

    public BankList(String bankName, String code) {
        this.bankName = bankName;
        this.code = code;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCode() {
        return code;
    }
}
