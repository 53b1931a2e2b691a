/*
 * Builds the account URL from SHOPIFY_DOMAIN on each call, so a domain changed at run time is
 * picked up.
 */
package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualaro.model.AppConstants;

public class NavigationHelper {

    /**
     * Opens the shop's customer account page in the browser.
     */
    public static void openMyAccount(Activity activity, Context context) {
        Uri accountPage = Uri.parse("https://" + AppConstants.SHOPIFY_DOMAIN + "/account");
        // The intent is started from an activity, so no new-task flag is needed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, accountPage));
    }
}
