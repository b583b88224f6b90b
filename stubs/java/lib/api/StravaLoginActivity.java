package lib.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stand-in for the Strava sign-in screen, a sign-in service that is not rebuilt here: a plain
 * screen that shows what the app asks for and, on "Authorize", finishes with RESULT_OK and a new
 * authorization code under RESULT_CODE (the stub server exchanges any code for a token). Back
 * finishes with RESULT_CANCELED.
 */
public class StravaLoginActivity extends Activity {
    public static final String RESULT_CODE = "StravaLoginActivity.RESULT_CODE";
    static final String EXTRA_CLIENT_ID = "StravaLoginActivity.CLIENT_ID";
    static final String EXTRA_REDIRECT_URI = "StravaLoginActivity.REDIRECT_URI";
    static final String EXTRA_APPROVAL_PROMPT = "StravaLoginActivity.APPROVAL_PROMPT";
    static final String EXTRA_SCOPE = "StravaLoginActivity.SCOPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();

        TextView text = new TextView(this);
        text.setText("Client " + request.getIntExtra(EXTRA_CLIENT_ID, 0) + " asks for: "
                + request.getStringExtra(EXTRA_SCOPE) + "\nRedirect: "
                + request.getStringExtra(EXTRA_REDIRECT_URI) + " (approval prompt "
                + request.getStringExtra(EXTRA_APPROVAL_PROMPT) + ")");

        Button authorize = new Button(this);
        authorize.setText("Authorize");
        authorize.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CODE, UUID.randomUUID().toString().replace("-", "")));
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(text);
        layout.addView(authorize);
        setContentView(layout);
    }
}
