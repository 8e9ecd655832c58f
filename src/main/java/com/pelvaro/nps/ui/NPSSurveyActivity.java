/*
 * Runs a one-screen survey that a caller launches through startForResult with a product,
 * environment, queue name and optional metadata. onCreate rebuilds those from the intent extras
 * into an NPSController that reports back to this activity as its listener. The user picks a score
 * on the NPSSeekBar and may add an email and free text. The send action stays disabled until the
 * bar is first touched, then passes everything to the controller. When the controller calls
 * onNPSSent, the activity returns the score, verbatim and response id with RESULT_OK, while the
 * toolbar's up button returns RESULT_CANCELED.
 */
package com.pelvaro.nps.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelvaro.nps.R;
import com.pelvaro.nps.controller.INPSController;
import com.pelvaro.nps.controller.NPSContainer;
import com.pelvaro.nps.controller.NPSController;

import java.util.HashMap;

public class NPSSurveyActivity extends AppCompatActivity implements INPSController.NPSListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The queueName, environment, product and metadata keys carry launch input; the score,
     * verbatim and response_id keys carry the result back to the caller.
     */
    public static final String INTENT_EXTRA_QUEUE_NAME = "queueName";
    public static final String INTENT_EXTRA_ENVIRONMENT = "environment";
    public static final String INTENT_EXTRA_PRODUCT = "product";
    public static final String INTENT_EXTRA_SCORE = "score";
    public static final String INTENT_EXTRA_VERBATIM = "verbatim";
    public static final String INTENT_EXTRA_METADATA = "metadata";
    public static final String INTENT_EXTRA_RESPONSE_ID = "response_id";

    private INPSController npsController;
    private String product;
    private HashMap<String, String> metadata;
    private NPSSeekBar npsSeekBar;
    private EditText emailEditText;
    private EditText verbatimEditText;
    /**
     * Null until the options menu is created, which is why onStartTrackingTouch checks it before
     * use.
     */
    private MenuItem sendMenuItem;

    public static void startForResult(String product, NPSController.NPSEnvironment environment, String queueName, int requestCode, Activity activity) {
        startForResult(product, environment, queueName, null, requestCode, activity);
    }

    /**
     * Fails fast on the three required values so that onCreate's hasExtra check can rely on them;
     * metadata may be null, as the shorter overload passes.
     */
    public static void startForResult(String product, NPSController.NPSEnvironment environment, String queueName, HashMap<String, String> metadata, int requestCode, Activity activity) {
        if (queueName == null || product == null || environment == null) {
            throw new IllegalArgumentException("queueName, product, and environment arguments " +
                    "must not be null");
        }

        Intent intent = new Intent(activity, NPSSurveyActivity.class);
        intent.putExtra(INTENT_EXTRA_QUEUE_NAME, queueName);
        intent.putExtra(INTENT_EXTRA_PRODUCT, product);
        intent.putExtra(INTENT_EXTRA_ENVIRONMENT, environment);
        intent.putExtra(INTENT_EXTRA_METADATA, metadata);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nps_activity_layout);
        Intent intent = getIntent();

        // A missing required extra aborts creation with an exception rather than showing a
        // half-configured survey.
        if (!(intent.hasExtra(INTENT_EXTRA_QUEUE_NAME) && intent.hasExtra(INTENT_EXTRA_PRODUCT)
                && intent.hasExtra(INTENT_EXTRA_ENVIRONMENT))) {
            throw new IllegalArgumentException("queueName, product, and environment intent" +
                    " extras must not be null");
        }

        NPSController.NPSEnvironment environment = (NPSController.NPSEnvironment) intent.getSerializableExtra(INTENT_EXTRA_ENVIRONMENT);

        // The prompt text embeds this activity's manifest label, which getActivityLabel reads from
        // the package manager.
        displayProductName(getActivityLabel());
        setupToolbar();

        product = intent.getStringExtra(INTENT_EXTRA_PRODUCT);
        // Unchecked cast; this is null when the caller gave no metadata, and the controller
        // receives that null as is.
        metadata = (HashMap<String, String>) intent.getSerializableExtra(INTENT_EXTRA_METADATA);

        String queueName = intent.getStringExtra(INTENT_EXTRA_QUEUE_NAME);
        // The activity is passed as the controller's listener, so completion comes back through
        // onNPSSent.
        npsController = new NPSController(queueName, environment, this);

        npsSeekBar = (NPSSeekBar) findViewById(R.id.nps_activity_seekbar);
        npsSeekBar.setOnSeekBarChangeListener(this);
        emailEditText = (EditText) findViewById(R.id.nps_activity_email_edittext);
        verbatimEditText = (EditText) findViewById(R.id.nps_activity_verbatim_edittext);

        setEditTextAppearances();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nps_actionbar_menu, menu);
        // Takes the first item of the inflated menu as the send action. It starts disabled so that
        // nothing can be sent before the user touches the bar.
        sendMenuItem = menu.getItem(0);
        sendMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        String email = emailEditText.getText().toString();

        // An empty email is accepted without validation; because of the short-circuit,
        // isEmailValid (which also sets the field error) runs only for a non-empty email. Any
        // other item, or an invalid email, leaves the event unhandled.
        if (id == R.id.nps_menu_send && (TextUtils.isEmpty(emailEditText.getText().toString()) || isEmailValid(email))) {
            // The bar's raw progress is sent as the score; the activity stays open until the
            // controller calls onNPSSent.
            npsController.sendNPS(npsSeekBar.getProgress(), product, email,
                    verbatimEditText.getText().toString(), metadata, this);

            handled = true;
        }

        return handled;
    }

    /**
     * Checks the text against the platform email pattern and, on failure, marks the email field
     * with an error message as a side effect.
     */
    private boolean isEmailValid(String email) {
        boolean isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!isValid) {
            emailEditText.setError(getString(R.string.message_invalid_email_error));
        }
        return isValid;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing through the toolbar is reported to the caller as a cancel with no result data.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public void onNPSSent(NPSContainer response) {
        Intent activityResultIntent = new Intent();
        // Result values come from the controller's container, not from the screen's widgets.
        activityResultIntent.putExtra(INTENT_EXTRA_SCORE, response.getRecommendationScore());
        activityResultIntent.putExtra(INTENT_EXTRA_VERBATIM,
                response.getVerbatim());
        activityResultIntent.putExtra(INTENT_EXTRA_RESPONSE_ID, response.getResponseId());
        setResult(RESULT_OK, activityResultIntent);
        finish();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Enabling happens on the first touch of the bar, so even keeping the default score needs
        // a touch; the null check covers a touch that arrives before the menu exists.
        if (sendMenuItem != null) {
            sendMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void displayProductName(String productLabel) {
        TextView textView = (TextView) findViewById(R.id.nps_activity_score_prompt_textview);
        textView.setText(getString(R.string.nps_score_prompt, productLabel));
    }

    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.npsToolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_close_white);
        int defaultColor = ContextCompat.getColor(this, R.color.white);
        int arrowColor = getColorAttribute(R.attr.nps_nav_icon_color, defaultColor);
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same icon; it is multiplied with the theme attribute color, white by default.
        upArrow.mutate().setColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY);

        myToolbar.setNavigationIcon(upArrow);

        int titleColor = getColorAttribute(R.attr.nps_title_color, defaultColor);
        myToolbar.setTitleTextColor(titleColor);

        setSupportActionBar(myToolbar);
    }

    private void setEditTextAppearances() {
        int defaultEditTextColor = ContextCompat.getColor(this, R.color.default_editText_color);
        // Fallback chain: the library's default color, overridden by the theme's primary text
        // color, which is overridden in turn by nps_editText_textColor when the theme sets it.
        defaultEditTextColor = getColorAttribute(android.R.attr.textColorPrimary, defaultEditTextColor);
        int editTextColor = getColorAttribute(R.attr.nps_editText_textColor, defaultEditTextColor);

        emailEditText.setTextColor(editTextColor);
        verbatimEditText.setTextColor(editTextColor);
    }

    private int getColorAttribute(int attr, int defaultColor) {
        // Reads one attribute from the current theme. The default is returned when the theme does
        // not define the attribute, and the TypedArray is recycled right after.
        TypedArray a = obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, defaultColor);
        a.recycle();
        return color;
    }

    /**
     * Returns null if the package manager cannot find this component, after printing the stack
     * trace.
     */
    private String getActivityLabel() {
        String activityLabel = null;
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo info = packageManager.getActivityInfo(getComponentName(), 0);
            activityLabel = info.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return activityLabel;
    }
}
