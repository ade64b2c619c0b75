/*
 * Shape of the account list that AccSaved.writeUserLogin stores: accountList, account and password
 * match its JSON keys, so a field-name mapper can fill it.
 */
package work.zs.mid.sdk.bean.user;

import java.util.List;

/**
 * 本机保存的账号列表（SPUtils 的 "UserLogin"）
 */
public class UserInfo {
    private List<User> accountList;

    public List<User> getAccountList() {
        return accountList;
    }

    public static class User {
        private String account;
        private String password;

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }
    }
}
