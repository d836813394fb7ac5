package com.bravarex.ipc.employeeapp.Fragments;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;

public class AboutUsFragment extends Fragment implements View.OnClickListener {
    String token, lang;
    private ImageButton email, website, facebook, twitter, youtube, instagram, playStore, appStore;
    ImageView banner;
    TextView ipceict;
    /**
     * Context taken from the inflated view in onCreateView; every click handler depends on it
     * being set first.
     */
    private int versionCode;
    private SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    Context mContext;

    /**
     * Pins the store link to the store app's package. If that app is missing, startActivity throws
     * ActivityNotFoundException and the store's web page is opened instead.
     */
    public static void rateApp(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.staffapp"));
            rateIntent.setPackage("com.android.vending");
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            viewInBrowser(context, "https://play.google.com/store/apps/details?id=com.example.staffapp");
        }
    }

    /**
     * Starts the intent only when some activity resolves it; otherwise it does nothing and throws
     * nothing.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws when the app is not installed, which sends control to the web-link
     * branch.
     */
    public static void openTwitterHandle(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_campus")));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_campus")));
        }
    }

    /**
     * Uses the same installed-package probe as openTwitterHandle before choosing the app link or
     * the web link.
     */
    public static void openFacebook(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID")));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.campus")));
        }
    }

    /**
     * The message/rfc822 type narrows the chooser to mail-capable apps, and the chooser is shown
     * even if only one app matches.
     */
    public static void openEmail(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"callcenter@campus.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "Staff App. feedback");
        i.setType("message/rfc822");
        context.startActivity(Intent.createChooser(i, "Choose an Email client :"));
    }

    public static void openWebsite(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.campus.example"));
        context.startActivity(i);
    }

    /**
     * setPackage restricts the intent to the Instagram app, so its absence raises
     * ActivityNotFoundException and the plain profile link is opened instead.
     */
    public static void openInstagram(Context context) {
        Uri uri = Uri.parse("http://instagram.com/_u/example.campus");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        instagramIntent.setPackage("com.instagram.android");
        try {
            context.startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example.campus")));
        }
    }

    /**
     * The first intent names an explicit app component. The fallback carries the same address with
     * no component, so any handler, such as a browser, can open it.
     */
    public static void openYoutube(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID"));
        intent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(fallbackIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each of the seven buttons given a listener in onViewCreated has a case here; any other id
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us_email:
                openEmail(mContext);
                break;
            case R.id.about_us_facebook:
                openFacebook(mContext);
                break;
            case R.id.about_us_instagram:
                openInstagram(mContext);
                break;
            case R.id.about_us_twitter:
                openTwitterHandle(mContext);
                break;
            case R.id.about_us_website:
                openWebsite(mContext);
                break;
            case R.id.about_us_youtube:
                openYoutube(mContext);
                break;
            case R.id.about_us_playstore:
                rateApp(mContext);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_about_us, null);
        mContext = view.getContext();
        mySharedPreferences = view.getContext().getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to "ar" when no language was saved; the value drives the text direction and the
        // banner.
        lang = mySharedPreferences.getString("language", "ar");
        Constants.setFragmentLanguage(view.getContext(), lang);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        email = view.findViewById(R.id.about_us_email);
        website = view.findViewById(R.id.about_us_website);
        facebook = view.findViewById(R.id.about_us_facebook);
        twitter = view.findViewById(R.id.about_us_twitter);
        youtube = view.findViewById(R.id.about_us_youtube);
        instagram = view.findViewById(R.id.about_us_instagram);
        playStore = view.findViewById(R.id.about_us_playstore);
        ipceict = view.findViewById(R.id.about_us_copyrights);
        banner = view.findViewById(R.id.about_banner_iv);

        WebView webv = view.findViewById(R.id.about_webv);
        String style;
        String html = "<p align=\"justify\">";
        // Only "ar" selects right-to-left; every other value gets left-to-right and the English
        // banner.
        if (lang.equals("ar")) {
            style = "rtl";
            banner.setImageDrawable(getResources().getDrawable(R.drawable.about_logo));
        } else {
            style = "ltr";
            banner.setImageDrawable(getResources().getDrawable(R.drawable.about_logo_en));
        }
        // The page becomes html with a dir attribute, then body, then a justified paragraph
        // holding the about text, closed on the next line.
        html = "<html dir='" + style + "'><body>" + html + view.getContext().getResources().getString(R.string.about_app);
        html += "</p></body></html>";
        // loadData would read the Arabic text, and any % or #, as URL-encoded ASCII; this takes
        // the text as it is.
        webv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        email.setOnClickListener(this);
        website.setOnClickListener(this);
        facebook.setOnClickListener(this);
        instagram.setOnClickListener(this);
        twitter.setOnClickListener(this);
        youtube.setOnClickListener(this);
        playStore.setOnClickListener(this);

        String text = getResources().getString(R.string.about_us_copyrights);
        Spannable sp = new SpannableString(text);
        sp.setSpan(new URLSpan("https://center.campus.example"), text.indexOf("IPCEICT"), text.indexOf("IPCEICT") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("IPCEICT"), text.indexOf("IPCEICT") + 7, 0);

        ipceict.setText(sp);
        // Without LinkMovementMethod the URLSpan would be drawn but would not respond to taps.
        ipceict.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
