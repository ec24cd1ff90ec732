/*
 * Non-cancelable dialog that collects a mobile number and the refer field's text and hands both to
 * the splash activity's login fragment. Its views are inflated and wired in onCreate, which runs
 * when the dialog is first shown. The OK button is the only control here that closes the dialog.
 */
package app.ui;

import a.b.i.a.w;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;

public class NumberInputDialog extends Dialog {

    public Context context;
    public EditText numberField;
    public Button okButton;
    public EditText referField;

    public NumberInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        setContentView(R.layout.dialog_number);
        setCancelable(false);

        w.e(context);
        Constant.createProgressDialog(context);

        numberField = findViewById(R.id.number);
        referField = findViewById(R.id.refer);
        okButton = findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked: "9876543210" passes, while any other length sets an
                // error on the field and the dialog stays open.
                if (numberField.getText().toString().length()==10) {
                    // The dialog is dismissed before registration starts; the cast below requires
                    // the context to be a SplashActivity.
                    dismiss();
                    ((SplashActivity) context).loginFragment.registerUser(numberField.getText().toString(),referField.getText().toString());
                }
                else
                {
                    numberField.setError("Plz Enter Correct Mobile Number");
                }
            }
        });


    }
}
