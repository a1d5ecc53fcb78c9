/*
 * Base class for the library's activities that makes each one resolve its resources in the
 * application's current locale.
 */
package com.evmevia.about;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The BaseActivity for all of the Activity in this about.
 *
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {

        Context context = newBase;
        Configuration overrideConfiguration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and later copy the full LocaleList; older versions hold a single Locale, so
            // only the application's one locale is copied.
            overrideConfiguration.setLocales(context.getApplicationContext().getResources().getConfiguration().getLocales());
        } else {
            overrideConfiguration.setLocale(context.getApplicationContext().getResources().getConfiguration().locale);
        }
        // The activity's base context, and so its string lookups, is built from this adjusted
        // configuration before super receives it.
        context = context.createConfigurationContext(overrideConfiguration);
        super.attachBaseContext(context);
    }
}
