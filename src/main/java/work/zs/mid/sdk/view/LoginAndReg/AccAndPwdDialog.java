/*
 * Shows a dialog that cannot be cancelled and offers a random account and password for quick
 * registration. setData is the only code that fills the two fields. The confirm button copies
 * whatever the fields hold at that moment into the static ZSSDKAPP.account and ZSSDKAPP.password,
 * then calls ZSSDK.doRegEvent(2). The dialog never dismisses itself, so whatever handles the
 * registration result decides when it closes.
 */
package work.zs.mid.sdk.view.LoginAndReg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ResourceUtils;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * 快速注册框：给出新账号与密码，确认后注册
 */
public class AccAndPwdDialog extends Dialog {
    private final EditText accountInput;
    private final EditText passwordInput;
    /**
     * One generator shared by both digits calls, so every setData call draws a fresh account and
     * password.
     */
    private final Random random = new Random();

    public AccAndPwdDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "zs_acc_pwd_dialog"));
        // Back presses cannot close the dialog; the user leaves it only through confirm, or when
        // other code dismisses it.
        setCancelable(false);
        accountInput = findViewById(ResourceUtils.getId(context, "et_account"));
        passwordInput = findViewById(ResourceUtils.getId(context, "et_password"));
        findViewById(ResourceUtils.getId(context, "btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so edits the user makes to the suggested
                // values are what gets registered.
                ZSSDKAPP.account = accountInput.getText().toString();
                ZSSDKAPP.password = passwordInput.getText().toString();
                ZSSDK.getsInst().doRegEvent(2);
            }
        });
    }

    public void showDia() {
        show();
    }

    /** Fills in a new account ("zs" and 8 digits) and a 6-digit password. */
    public void setData() {
        // For example, digits(8) may return 04715392, giving the account zs04715392. Leading zeros
        // are kept because the digits are appended as text.
        accountInput.setText("zs" + digits(8));
        passwordInput.setText(digits(6));
    }

    /**
     * Appends length digits, each drawn on its own from 0 to 9. A length of 0 gives an empty
     * string.
     */
    private String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
