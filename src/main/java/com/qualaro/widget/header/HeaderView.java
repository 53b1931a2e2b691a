/*
 * Builds a header view from a JSON config by inflating one template and showing one of its two
 * sections. When login is enabled in AppSettings and requested by the caller, the account section
 * shows the signed-in user's name and picture, or a sign-in prompt, and opens My Account when
 * tapped; otherwise the plain section shows a configurable background, title and image. All config
 * reads and color parsing sit in one try, so any failure leaves the view with no content.
 */
package com.qualaro.widget.header;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.apyelentstrands.R;
import com.squareup.picasso.Picasso;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppSettings;
import com.qualaro.model.ConfigWrapper;
import com.qualaro.model.UserSession;
import com.qualaro.utils.NavigationHelper;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ResizableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderView extends FrameLayout {

    /**
     * The config must hold "bgImageUrl" in both modes and, in the plain mode, "title" and
     * "imageUrl", plus "bgColor" when no background image is given and "fontType" when "fontSize"
     * is; getString throws for a missing key, the catch prints it, and addView is never reached.
     */
    public HeaderView(final Activity activity, final Context context, ConfigWrapper configWrapper, boolean login) {
        super(context);

        // The header fills the parent's width, takes the height of its content and has no margins.
        LayoutParams paramsMainLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsMainLayout.setMargins(0, 0, 0, 0);
        this.setLayoutParams(paramsMainLayout);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Inflating with no parent means the template root's own layout attributes are not
            // applied; the inflated tree is added to this FrameLayout only at the end.
            View frame = inflater.inflate(R.layout.template_addon_header, null);
            final RelativeLayout headerLayout = frame.findViewById(R.id.app_header_layout);
            final RelativeLayout accountLayout = frame.findViewById(R.id.my_account_layout);
            ImageView backgroundImageView = frame.findViewById(R.id.drawer_bg_image);

            if (AppSettings.LOGIN_ENABLED && login) {
                headerLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);

                if (configWrapper.getConfig().has("loginBgColor")) {
                    accountLayout.setBackgroundColor(Color.parseColor(configWrapper.getConfig().getString("loginBgColor")));
                } else {
                    // Falls back to the dark primary color that MyApplication loaded from
                    // resources as text.
                    accountLayout.setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR_DARK));
                }

                FontTextView accountTitle = frame.findViewById(R.id.acc_title_textview);
                FontTextView accountSubTitle = frame.findViewById(R.id.acc_subtitle_textview);
                CircleImageView accountImage = frame.findViewById(R.id.acc_profile_img);

                // The config picture is requested first; for a signed-in user with a non-empty
                // image URL a second request into the same view follows, and Picasso keeps only
                // the latest request for a target.
                if (configWrapper.getConfig().has("profile_pic_url")) {
                    backgroundImageView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(configWrapper.getConfig().getString("profile_pic_url")).placeholder(R.mipmap.my_account).error(R.mipmap.my_account).fit().centerCrop().into(accountImage);
                }
                if (UserSession.getCurrentUser() == null) {
                    accountTitle.setText(getResources().getString(R.string.header_login_text));
                    accountSubTitle.setVisibility(GONE);
                } else {
                    accountTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    accountTitle.setText(UserSession.getCurrentUser().name);
                    accountSubTitle.setVisibility(VISIBLE);
                    // profileImageUrl is expected to be non-null for a signed-in user; an empty
                    // string keeps the config picture or the placeholder.
                    if (UserSession.getCurrentUser().profileImageUrl.length() > 0) {
                        Picasso.with(context).load(UserSession.getCurrentUser().profileImageUrl).placeholder(R.mipmap.my_account).error(R.mipmap.my_account).fit().centerCrop().into(accountImage);
                    }

                }
                if (configWrapper.getConfig().getString("bgImageUrl").length() > 1) {

                    // A true "bgScaleTypeFit" resizes the image to the view's bounds; false or
                    // absent loads it at its own size.
                    if (configWrapper.getConfig().has("bgScaleTypeFit")) {

                        if (configWrapper.getConfig().getBoolean("bgScaleTypeFit")) {
                            Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).fit().into(backgroundImageView);
                        } else {
                            Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).into(backgroundImageView);
                        }
                    } else {
                        Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).into(backgroundImageView);
                    }
                }
                accountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.openMyAccount(activity, context);
                    }
                });
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                ResizableImageView headerImage = frame.findViewById(R.id.header_img);
                FontTextView headerTitle = frame.findViewById(R.id.header_title);
                LinearLayout imgContainer = frame.findViewById(R.id.img_container);
                // A background image URL longer than one character wins, and "bgColor" is read,
                // and must exist, only when that URL is shorter.
                if (configWrapper.getConfig().getString("bgImageUrl").length() > 1) {
                    backgroundImageView.setVisibility(View.VISIBLE);
                    if (configWrapper.getConfig().has("bgScaleTypeFit")) {
                        if (configWrapper.getConfig().getBoolean("bgScaleTypeFit")) {
                            Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).fit().into(backgroundImageView);
                        } else {
                            Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).into(backgroundImageView);
                        }
                    } else {
                        Picasso.with(context).load(configWrapper.getConfig().getString("bgImageUrl")).into(backgroundImageView);
                    }
                } else if (configWrapper.getConfig().getString("bgColor").length() > 1) {
                    headerLayout.setBackgroundColor(Color.parseColor(configWrapper.getConfig().getString("bgColor")));
                }
                if (configWrapper.getConfig().getString("title").length() > 0) {
                    headerTitle.setText(configWrapper.getConfig().getString("title"));
                    headerTitle.setVisibility(VISIBLE);
                } else {
                    headerTitle.setVisibility(GONE);
                }
                if (configWrapper.getConfig().has("titleColor")) {
                    headerTitle.setTextColor(Color.parseColor(configWrapper.getConfig().getString("titleColor")));
                }
                // The text size is in scaled pixels, the typeface is only set when "fontSize" is
                // present, and any "fontType" other than "bold" gives the default face.
                if (configWrapper.getConfig().has("fontSize")) {
                    headerTitle.setTextSize(configWrapper.getConfig().getInt("fontSize"));
                    if (configWrapper.getConfig().getString("fontType").equals("bold")) {
                        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        headerTitle.setTypeface(Typeface.DEFAULT);
                    }
                }

                // "imageWidth" is in dp; for example, 120 at density 2.0 gives 240 pixels, and
                // requestLayout makes the new width take effect.
                if (configWrapper.getConfig().has("imageWidth")) {
                    int width = configWrapper.getConfig().getInt("imageWidth");
                    headerImage.getLayoutParams().width = dpToPx(width);
                    headerImage.requestLayout();
                }
                if (configWrapper.getConfig().getString("imageUrl").length() > 1) {
                    Picasso.with(context).load(configWrapper.getConfig().getString("imageUrl")).into(headerImage);
                }

            }
            this.addView(frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates, using the system
     * display metrics rather than a context's; for example, 100 dp at density 2.625 gives 262.5 +
     * 0.5 = 263.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
