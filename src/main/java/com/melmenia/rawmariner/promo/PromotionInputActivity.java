/*
 * A single button handler reads the code, trims it and rejects an empty one with a toast while the
 * screen stays open. Otherwise it URI-encodes the code, opens a redeem page, sets RESULT_OK and
 * finishes. redeem first tries the market scheme and falls back to the web redeem page when no
 * activity handles that scheme.
 */
package com.melmenia.rawmariner.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.util.RepeatSafeToast;

/**
 * Takes a promotion code and hands it to Google Play's redeem page, then finishes with RESULT_OK
 * so that the settings list refreshes. It grants nothing itself: premium comes from billing.
 */
public class PromotionInputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_input);
        final EditText codeInput = findViewById(R.id.promo_code);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a code of only spaces count as empty.
                String code = codeInput.getText().toString().trim();
                if (code.isEmpty()) {
                    RepeatSafeToast.show(PromotionInputActivity.this, R.string.msg_promotion_code_empty);
                    return;
                }
                // Encoding keeps the code a single query value. For example, "AB C" becomes
                // "AB%20C", and an ampersand cannot start a new parameter.
                redeem(Uri.encode(code));
                // RESULT_OK is set once a redeem page has been started, whatever happens on that
                // page.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void redeem(String code) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://redeem?code=" + code)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/redeem?code=" + code)));
        }
    }
}
