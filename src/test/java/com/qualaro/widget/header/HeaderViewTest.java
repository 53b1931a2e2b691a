/*
 * Robolectric tests that build a HeaderView inside a fully set-up SplashScreenActivity from a JSON
 * config and a login flag, then check the views it inflates: whether the account panel or the
 * plain header shows, and their colours, text, typeface and sizes, plus the intent that a panel
 * click starts. The tests change the static current user and AppSettings.LOGIN_ENABLED, so signOut
 * resets both after each test to keep one test's state out of the next.
 */
package com.qualaro.widget.header;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.apyelentstrands.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppSettings;
import com.qualaro.model.ConfigWrapper;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.SplashScreenActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HeaderViewTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own activity; the
     * helper below passes it to HeaderView twice.
     */
    private final SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

    @After
    public void signOut() {
        UserSession.setCurrentUser(null);
        AppSettings.LOGIN_ENABLED = true;
    }

    /**
     * Wraps the raw JSON in ConfigWrapper and passes the login flag as HeaderView's last argument.
     */
    private HeaderView header(JSONObject config, boolean login) {
        return new HeaderView(activity, activity, new ConfigWrapper(config), login);
    }

    private static int backgroundColor(View view) {
        // The cast throws ClassCastException if the view's background is anything other than a
        // plain colour drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void accountPanelShowsTheSessionAndOpensMyAccount() throws Exception {
        // With no user set, the panel shows the login text on the default dark primary colour with
        // no subtitle, and the plain header stays hidden.
        HeaderView signedOut = header(new JSONObject().put("bgImageUrl", ""), true);
        assertEquals(View.GONE, signedOut.findViewById(R.id.app_header_layout).getVisibility());
        View panel = signedOut.findViewById(R.id.my_account_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Color.parseColor(AppConstants.PRIMARY_COLOR_DARK), backgroundColor(panel));
        TextView title = signedOut.findViewById(R.id.acc_title_textview);
        assertEquals(activity.getString(R.string.header_login_text), title.getText().toString());
        assertEquals(View.GONE, signedOut.findViewById(R.id.acc_subtitle_textview).getVisibility());

        // Robolectric records the intent the click starts: an ACTION_VIEW on the shop's account
        // page.
        panel.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://" + AppConstants.SHOPIFY_DOMAIN + "/account", opened.getDataString());

        // A signed-in user makes the title show the name in bold and shows the subtitle, and
        // loginBgColor replaces the default panel colour.
        UserSession.setCurrentUser(new UserSession.User("Ann", ""));
        HeaderView signedIn = header(new JSONObject().put("bgImageUrl", "").put("loginBgColor", "#112233"), true);
        assertEquals(Color.parseColor("#112233"), backgroundColor(signedIn.findViewById(R.id.my_account_layout)));
        title = signedIn.findViewById(R.id.acc_title_textview);
        assertEquals("Ann", title.getText().toString());
        assertSame(Typeface.DEFAULT_BOLD, title.getTypeface());
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.acc_subtitle_textview).getVisibility());

        // With login switched off globally, the plain header shows and the panel hides, even
        // though the login argument is still true.
        AppSettings.LOGIN_ENABLED = false;
        HeaderView plain = header(new JSONObject().put("bgImageUrl", "").put("bgColor", "").put("title", "Shop").put("imageUrl", ""), true);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.app_header_layout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.my_account_layout).getVisibility());
    }

    @Test
    public void plainHeaderAppliesItsConfig() throws Exception {
        // bgImageUrl is non-empty here, yet the expected background is still bgColor, red.
        JSONObject config = new JSONObject().put("bgImageUrl", "x").put("bgColor", "#FF0000")
                .put("title", "Shop").put("titleColor", "#00FF00").put("fontSize", 20).put("fontType", "bold")
                .put("imageWidth", 100).put("imageUrl", "");
        HeaderView header = header(config, false);
        assertEquals(Color.RED, backgroundColor(header.findViewById(R.id.app_header_layout)));
        TextView title = header.findViewById(R.id.header_title);
        assertEquals("Shop", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        // fontSize is read as sp, so 20 becomes 20 times scaledDensity pixels, for example 40 px
        // at a scaled density of 2.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        assertSame(Typeface.DEFAULT_BOLD, title.getTypeface());
        // imageWidth is read as dp and converted with the same dpToPx that the test calls.
        assertEquals(HeaderView.dpToPx(100), header.findViewById(R.id.header_img).getLayoutParams().width);

        // An empty title hides the title view instead of showing blank text.
        config.put("title", "");
        assertEquals(View.GONE, header(config, false).findViewById(R.id.header_title).getVisibility());

        // Without the title key, HeaderView adds no child views at all.
        config.remove("title");
        assertEquals("a missing required key leaves the header empty", 0, header(config, false).getChildCount());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsToTheNearestPixel() {
        assertEquals(5, HeaderView.dpToPx(3));
        assertEquals(2, HeaderView.dpToPx(1));
    }
}
