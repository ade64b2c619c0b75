/*
 * An immutable pair of an account name and its password; LoginDialog keeps one per saved account
 * and fills both inputs from a single entry.
 */
package work.zs.mid.sdk.view.LoginAndReg;

/**
 * 一个已保存的账号及其密码
 */
public class AccountInfo {
    private final String account;
    private final String password;

    public AccountInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
