// Stand-in for FirebaseUI Auth's sign-in screens: not the real library. A plain form (name, e-mail,
// phone) whose values become FirebaseAuth's current user; nothing is checked with any service.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Started by the implicit intent from AuthUI (action com.firebase.ui.auth.action.SIGN_IN). The
 * fields carry the hints "Name", "Email" and "Phone"; the button reads "SIGN IN". Leaving without
 * signing in gives RESULT_CANCELED.
 */
public class SignInActivity extends Activity {
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(padding, padding, padding, padding);

        ImageView logo = new ImageView(this);
        int logoId = getIntent().getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logoId != 0) {
            logo.setImageResource(logoId);
        }
        logo.setAdjustViewBounds(true);
        column.addView(logo, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // All three fields are always shown, whatever EXTRA_PROVIDERS holds, and EXTRA_SMART_LOCK
        // is never read; real FirebaseUI offers only the configured providers.
        nameField = addField(column, "Name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailField = addField(column, "Email",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneField = addField(column, "Phone", InputType.TYPE_CLASS_PHONE);

        Button signIn = new Button(this);
        signIn.setText("SIGN IN");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        column.addView(signIn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    private EditText addField(LinearLayout column, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        column.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /**
     * Needs a name and an e-mail or a phone; otherwise marks the field and stays.
     */
    private void signIn() {
        String name = valueOf(nameField);
        String email = valueOf(emailField);
        String phone = valueOf(phoneField);
        if (name == null) {
            nameField.setError("Enter your name");
            nameField.requestFocus();
            return;
        }
        if (email == null && phone == null) {
            emailField.setError("Enter an e-mail or a phone");
            emailField.requestFocus();
            return;
        }
        FirebaseUser user = new FirebaseUser(name, email, phone, null);
        // Real FirebaseUI confirms a phone number with an SMS code and an e-mail with a password
        // or link; here the typed values become the current user at once.
        FirebaseAuth.getInstance().setCurrentUser(user);
        setResult(RESULT_OK, IdpResponse.toIntent(user));
        finish();
    }

    // Trimmed text, or null when empty.
    private static String valueOf(EditText field) {
        String text = field.getText().toString().trim();
        return TextUtils.isEmpty(text) ? null : text;
    }
}
