/*
 * A sign-in dialog that cannot be cancelled. showDia reloads the saved AccountInfo entries from
 * ZSSDK.getData into a list. Tapping a row copies that row's account and password into the inputs.
 * The login button stores the inputs in ZSSDKAPP's static fields, dismisses the dialog and calls
 * doLoginEvent(0). The register button dismisses the dialog and calls doRegEvent(1). The accounts
 * field and the list adapter are rebuilt together on every showDia, so a row position always
 * indexes accounts.
 */
package work.zs.mid.sdk.view.LoginAndReg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ResourceUtils;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * 账号登录框：输入或选择已保存的账号登录，或去注册
 */
public class LoginDialog extends Dialog {
    private final EditText accountInput;
    private final EditText passwordInput;
    private final ListView accountList;
    /**
     * Kept parallel to the adapter's names list; onItemClick relies on the same index meaning the
     * same account in both.
     */
    private final List<AccountInfo> accounts = new ArrayList<>();

    public LoginDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "zs_login_dialog"));
        setCancelable(false);
        accountInput = findViewById(ResourceUtils.getId(context, "et_account"));
        passwordInput = findViewById(ResourceUtils.getId(context, "et_password"));
        accountList = findViewById(ResourceUtils.getId(context, "lv_accounts"));
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountInput.setText(accounts.get(position).getAccount());
                passwordInput.setText(accounts.get(position).getPassword());
            }
        });
        findViewById(ResourceUtils.getId(context, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are stored before dismiss and doLoginEvent run, so the login flow
                // reads them from ZSSDKAPP rather than from the dialog's views.
                ZSSDKAPP.account = accountInput.getText().toString();
                ZSSDKAPP.password = passwordInput.getText().toString();
                dismiss();
                ZSSDK.getsInst().doLoginEvent(0);
            }
        });
        findViewById(ResourceUtils.getId(context, "btn_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZSSDK.getsInst().doRegEvent(1);
            }
        });
    }

    /** Shows the dialog with the accounts saved before to pick from. */
    public void showDia() {
        // Clearing first lets the same dialog be shown again, for example after a refused login,
        // without duplicating rows.
        accounts.clear();
        List<String> names = new ArrayList<>();
        // A null result from getData leaves both lists empty, so the dialog shows no saved
        // accounts.
        if (ZSSDK.getsInst().getData() != null) {
            for (AccountInfo info : ZSSDK.getsInst().getData()) {
                accounts.add(info);
                names.add(info.getAccount());
            }
        }
        // A new adapter is set each time, so the ListView shows exactly the names just loaded.
        accountList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        show();
    }
}
