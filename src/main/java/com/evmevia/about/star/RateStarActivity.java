package com.evmevia.about.star;

import android.os.Bundle;

import com.evmevia.about.BaseActivity;

/**
 * Shows the rate dialog for the "product_name" extra and closes with it.
 */
public class RateStarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RateStarDialog dialog = new RateStarDialog(this, getIntent().getStringExtra("product_name"));
        // The activity closes however the dialog goes away: a button, back, or a touch outside.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
