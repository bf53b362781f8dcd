/*
 * Static helpers used across the app for input validation, number and date formatting, HTTP auth
 * headers, view animations, bitmap and Base64 conversion, runtime permission checks and error
 * logging. Several methods read the "User" SharedPreferences file through App's singleton context:
 * stored credentials, account id and the user's IANA time zone. That data has to be saved there
 * before auth headers or localized dates are built. Error reporting runs from UtilsLogService into
 * getLogInfoException or getLogInfoWarn. These gather the stored user info, the app version name
 * and a device description, then register a LogInfo with LogService.
 */
package com.torbeza.Utils;

import com.torbeza.BuildConfig;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.BitmapCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Models.Api.ApiCallbackResponse;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.mobile.log.LogService;
import com.torbeza.mobile.log.Models.LogInfo;
import com.torbeza.mobile.log.Models.LogVariables;
import com.tapadoo.alerter.Alerter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Utils {

    /**
     * Accepts the text forms of a floating-point number: optional control or space characters
     * (0x00-0x20) at either end, an optional sign, NaN or Infinity, decimals with an optional
     * exponent, hex floats with a binary p exponent, and an optional f/F/d/D suffix. For example "
     * -1.5e3d " matches, while "1,5" does not.
     */
    private static final Pattern DOUBLE_PATTERN = Pattern.compile(
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)" +
                    "([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|" +
                    "(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)" +
                    "(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*");

    /**
     * Validate if internet connection is available.
     * */
    public static boolean checkInternetConection(Context context){
        // Whether the network counts as available is decided entirely by ServiceNetworkManager,
        // and a new instance is built on each call.
        ServiceNetworkManager connectionDetector = new ServiceNetworkManager(context);
        return connectionDetector.isNetworkAvailable();
    }

    public static boolean isAFieldNull(String field){
        // Only null or zero length counts as null here, so a string of spaces such as " " returns
        // false.
        return field == null || field.length() ==0;
    }

    /**
     * Validate if keyboard is show in screen.
     * */
    public static boolean validateKeyboardIsShown(Context context){
        // The application context is used so no activity is held. The answer comes from isActive()
        // with no view argument, which reports whether any view is currently active for the input
        // method.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        return imm.isActive();
    }

    public static void hideInputManagerFromDialog() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity is whatever App currently tracks; when none is tracked the call does
        // nothing. Flag 0 asks for no special hide behaviour.
        Activity activity = App.getInstance().getActivity();
        if (activity != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static String valueCurrency(String price){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Only the decimal separator is overridden; the grouping separator stays that of the
        // default locale. Because the pattern has no fraction digits, the decimal separator never
        // appears in the output.
        symbols.setDecimalSeparator(',');

        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###", symbols);
        // Price must be whole-number text within int range, otherwise Integer.parseInt throws
        // NumberFormatException. For example, "1500000" becomes "1,500,000" under a locale that
        // groups with commas.
        return decimalFormat.format(Integer.parseInt(price));
    }


    public static boolean validateStringContainsOnlyNumbers(String stringToValidate){
        Pattern pattern;
        Matcher matcher;
        final String DECIMAL_PATTERN = "[0-9]+.[0-9]+";
        pattern = Pattern.compile(DECIMAL_PATTERN);
        final String DECIMAL_PATTERN_ONE = "\\d+";
        pattern = Pattern.compile(DECIMAL_PATTERN_ONE);
        // Only the "\d+" pattern is applied, and matches() needs the whole string to fit it. So
        // "123" is true, while "12.5", "-1" and "" are false.
        matcher = pattern.matcher(stringToValidate);
        return matcher.matches();
    }

    public static String formatOdometerToShow(Double value){
        // Keeps at most two fraction digits and drops trailing zeros, so 7.0 gives "7" and 12.5
        // gives "12.5". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("###.##");
        return df.format(value);
    }

    public static List<Vehicle> filterVehicles(String query, List<Vehicle> vehicleList){
        List<Vehicle> vehiclesFiltered = new ArrayList<>();

        // The query and each code are lower-cased with the same default locale, giving a
        // case-insensitive substring match. An empty query keeps every vehicle, and the original
        // order is preserved.
        String queryAux = query.toLowerCase(Locale.getDefault());

        for (Vehicle vehicle : vehicleList) {
            if (vehicle.getCode().toLowerCase(Locale.getDefault()).contains(queryAux)){
                vehiclesFiltered.add(vehicle);
            }
        }

        return vehiclesFiltered;
    };

    public static String getModuleURLRequest(Constants.moduleRequestPermission module){
        String url = "";
        // CHECKLIST, FUEL and ISSUE_MAINTENANCE share the main API base URL, while TIRE uses its
        // own base URL. Any other module yields an empty string.
        switch (module){
            case CHECKLIST:
                url = BuildConfig.URL_API + Constants.endPointChecklistPermission;
                break;
            case FUEL:
                url = BuildConfig.URL_API + Constants.endPointFuelPermission;
                break;
            case ISSUE_MAINTENANCE:
                url = BuildConfig.URL_API + Constants.endPointIssueMaintenancePermission;
                break;
            case TIRE:
                url = BuildConfig.URL_API_TIRE + Constants.endPointTirePermission;
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Validate GPS is enable
     * */
    public static boolean locationEnabled(Context context) {
        boolean enabled = false;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // Only the GPS provider is checked, so network-based location alone still returns
            // false. A missing LocationManager also returns false.
            enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return enabled;
    }

    public static String getCurrentTimeFormatedWitoutTimeZone(){
        Calendar cal = Calendar.getInstance();
        Date currentTime = cal.getTime();

        SimpleDateFormat dateForamtConvert = new SimpleDateFormat("HH:mm:ss");
        // The offset is fixed at GMT-5 whatever the device's zone, and both formatters use it so
        // date and time describe the same instant.
        TimeZone tz = TimeZone.getTimeZone("GMT-5");
        dateForamtConvert.setTimeZone(tz);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(tz);
        String currentDate  = dateFormat.format(currentTime);

        // The result has the form "yyyyMMdd HH:mm:ss", with the date's dashes removed and the time
        // appended after one space.
        currentDate = currentDate.replace("-","");
        currentDate = currentDate.concat(" "+dateForamtConvert.format(currentTime));

        return currentDate;
    }

    public static String getTimeFormatedFromDateUserView(String currentDateTimeString){

        // The accepted input pattern is whatever Constants.SimpleDateFormatUser holds. That
        // formatter object is shared, not copied.
        SimpleDateFormat sdf = Constants.SimpleDateFormatUser;

        Calendar mcurrentTime = Calendar.getInstance();
        String currentTime = "";
        try {
            Date date = sdf.parse(currentDateTimeString);
            mcurrentTime.setTime(date);

            int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so 1 is added to get the month number.
            int month = mcurrentTime.get(Calendar.MONTH)+1;
            int year = mcurrentTime.get(Calendar.YEAR);

            // Builds "dd-MM-yyyy HH:mm" with zero padding. Day 5 becomes "05", MONTH 0 becomes
            // "01", hour 9 becomes "09" and minute 7 becomes "07". Any parse or other exception
            // leaves the result as "".
            currentTime = (( (day < 10) ? "0" + day : day) + "")
                    .concat("-")
                    .concat(((month < 10) ? "0" + month : month)+"")
                    .concat("-")
                    .concat(year+"")
                    .concat(" ")
                    .concat(( (date.getHours()) < 10 ? "0" + (date.getHours()) : date.getHours()) + "")
                    .concat(":")
                    .concat( ( (date.getMinutes()) < 10 ? "0" + (date.getMinutes()) : date.getMinutes() ) + "");

        } catch (Exception e) {
        }
        return currentTime;
    }

    public static String getDescriptionResourcesUploadErrorIssueMaintenance(List<ApiCallbackResponse> resourcesUploadError){
        // Starts from a single space and appends, with no separator, the description of each
        // response whose status is not 200. An empty list returns " ".
        String descriptionZip = " ";
        for (ApiCallbackResponse apiCallbackResponse :
                resourcesUploadError) {
            if (!apiCallbackResponse.getStatus().equals(200)){
                descriptionZip = descriptionZip.concat(apiCallbackResponse.getDescription());
            }
        }
        return descriptionZip;
    }

    public static String getCurrentTimeFormatToSend() {

        Calendar cal = Calendar.getInstance();
        // The output pattern and zone are the ones held by the shared
        // Constants.SimpleDateFormatToSend.
        return Constants.SimpleDateFormatToSend.format(cal.getTime());
    }

    public static String getDateUTCAndReturnDateWithUTCWithFormatToSend(String finalDateEndService) {

        SimpleDateFormat sdfUTC = Constants.SimpleDateFormatUTC;
        SimpleDateFormat sdfFormatToSend = Constants.SimpleDateFormatToSend;

        Calendar mcurrentTime = Calendar.getInstance();

        String finalDate = "";

        // Input is parsed with Constants.SimpleDateFormatUTC and written with
        // Constants.SimpleDateFormatToSend. On a ParseException the stack trace is printed and ""
        // is returned.
        try {
            Date date = sdfUTC.parse(finalDateEndService);
            mcurrentTime.setTime(date);
            mcurrentTime.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZoneUser()));

            finalDate = sdfFormatToSend.format(mcurrentTime.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    public static String getISO8601LocalizedFromDateUTC(String receivedDate) {

        String invalidCharacter = replaceInvalidCharactersStringDate(receivedDate); // remove " " around date to return

        String localized;

        // The pattern needs exactly seven fraction digits followed by a literal Z, read as UTC.
        // Text that does not fit makes Joda throw IllegalArgumentException.
        final DateTime dtUTC =  org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'")
                .withZoneUTC()
                .parseDateTime(invalidCharacter);
        // The instant is shifted into the user's stored IANA zone. Joda's toString then gives
        // ISO-8601 text with millisecond precision and the zone offset, such as "-05:00".
        localized = dtUTC.toDateTime(DateTimeZone.forID(getCurrentTimeZoneUser())).toString();

        return localized;
    }

    public static String replaceInvalidCharactersStringDate(String date) {
        // Removes at most one double quote at the very start and one at the very end, so "\"abc\""
        // becomes "abc" and inner quotes stay.
        return date.replaceAll("^\"|\"$", "");
    }

    public static String getISO8601LocalizedFromDateUTCWithFormatToSend(String receivedDate) {

        String invalidCharacter = replaceInvalidCharactersStringDate(receivedDate); // remove " " around date to return

        String localized;

        // Takes the same steps as getISO8601LocalizedFromDateUTC and returns the same Joda
        // ISO-8601 text.
        final DateTime dtUTC =  org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'")
                .withZoneUTC()
                .parseDateTime(invalidCharacter);
        localized = dtUTC.toDateTime(DateTimeZone.forID(getCurrentTimeZoneUser())).toString();

        return localized;
    }

    /**
     * Sets the text on the text view, or on the edit text when there is none, halfway through a fade animation.
     * */
    public static void setStringResourceToTextViewWithAnimation(final TextView textView, final EditText editText, final String text){

        if (editText != null){
            // Focus moves to the edit text whenever one is given, even when the text view is the
            // one that animates.
            editText.requestFocus();
        }

        // Fades from opaque to transparent over 400 ms, then reverses once, so the whole effect
        // lasts 800 ms. The repeat callback fires at the 400 ms point, while the view is fully
        // transparent, so the text change is not seen.
        Animation anim = new AlphaAnimation(1.0f,0f);
        anim.setDuration(400);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE); //Reverses which makes it fade out than back in
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            //When the animation reaches half way, you change the text on the view
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (textView != null) {
                    textView.setText(text);
                }else{
                    editText.setText(text);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // At least one of textView or editText must be non-null; when both are null this call and
        // the repeat callback throw NullPointerException.
        if (textView != null) {
            textView.startAnimation(anim);
        }else{
            editText.startAnimation(anim);
        }
    }

    public static void setEnableButton(TextView mSetAccountUrlContinueTextView, Boolean status){
        // Status is a boxed Boolean, so a null value throws NullPointerException on unboxing.
        // Disabled buttons are drawn at half opacity.
        if (status){
            mSetAccountUrlContinueTextView.setEnabled(true);
            mSetAccountUrlContinueTextView.setAlpha((float)1.0);
        }else{
            mSetAccountUrlContinueTextView.setEnabled(false);
            mSetAccountUrlContinueTextView.setAlpha((float)0.5);
        }
    }

    public static void changeStatusButton(boolean b, TextView mButton) {
        if (b){
            mButton.setAlpha((float) 1.0);
        }else{
            mButton.setAlpha((float) 0.5);
        }
        // Opacity follows the same 1.0 / 0.5 rule as setEnableButton, and the enabled state is set
        // after it.
        mButton.setEnabled(b);
    }


    public static Map<String, String> validateActionQRRequest(String bodyScannerReader){
        Map<String, String> queryMap = new HashMap<String, String>(){
        };

        // Any scanned text containing "ViewChk.aspx" anywhere is tagged "showReport". Everything
        // else is tagged "undefined", always under the single key "classActionQRScanned".
        if (bodyScannerReader.contains("ViewChk.aspx")){
            queryMap.put("classActionQRScanned", "showReport");
        }else{
            queryMap.put("classActionQRScanned", "undefined");
        }

        return queryMap;
    }

    public static Map<String, String> getAuthorizationHeaderFromRegisterToSync(RegisterToSync registerToSync) {

        Map<String, String> headers = new HashMap<>();

        //Sets the type of content
        String contentType = "application/json; charset=utf-8";
        headers.put("Content-Type", contentType);

        String username = registerToSync.getUsernameCreatorRegistry();
        String password = registerToSync.getPasswordCreatorRegistry();
        String infoUser;

        // getaccountUserID must not be null. When it is non-empty, the user part becomes
        // "accountId|username". For example, account "12", user "u" and password "p" give "12|u:p"
        // before encoding.
        if (!registerToSync.getaccountUserID().isEmpty()){
            infoUser = registerToSync.getaccountUserID() + "|" + username
                    + ":" + password;
        } else {
            infoUser = username + ":" + password;
        }

        // Sets the header for the Authorization
        String authorizationHeader = "Basic " + Base64.encodeToString(infoUser.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        headers.put("Authorization", authorizationHeader);

        if (headers.size() > 0) {
            headers.putAll(headers);
        }

        return headers;
    }

    public static boolean validateStringIsNullOrEmpty(String value) {
        // Null or exactly "" returns true; whitespace-only text returns false.
        if (value == null)
            return true;
        else
            return value.equals("");
    }

    public static Map<String, String> getAuthorizationHeader() {

        // Missing preference keys default to "", so with no stored login the header is still
        // built, with an empty user name and password.
        SharedPreferences sharedPref = App.getInstance().getContext().getSharedPreferences("User", 0);

        String username = sharedPref.getString("username", "");
        String password = sharedPref.getString("password", "");
        String accountId = sharedPref.getString("accountUserID", "");
        String infoUser;

        Map<String, String> headers = new HashMap<>();

        //Sets the type of content
        String contentType = "application/json; charset=utf-8";
        headers.put("Content-Type", contentType);

        // Same account-prefix rule as getAuthorizationHeaderFromRegisterToSync, except the values
        // come from the "User" preferences.
        if (!accountId.isEmpty()){
            infoUser = accountId.concat("|").concat(username).concat(":").concat(password);
        }else{
            infoUser = username.concat(":").concat(password);
        }

        // Sets the header for the Authorization
        String authorizationHeader = "Basic " + Base64.encodeToString(infoUser.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        headers.put("Authorization", authorizationHeader);

        if (headers.size() > 0) {
            headers.putAll(headers);
        }

        return headers;
    }

    /**
     * Same Authorization header as getAuthorizationHeader but without a Content-Type entry.
     */
    public static Map<String, String> getAuthorizationHeaderEmpty() {

        SharedPreferences sharedPref = App.getInstance().getContext().getSharedPreferences("User", 0);

        String username = sharedPref.getString("username", "");
        String password = sharedPref.getString("password", "");
        String accountId = sharedPref.getString("accountUserID", "");
        String infoUser;

        Map<String, String> headers = new HashMap<>();

        if (!accountId.isEmpty()){
            infoUser = accountId.concat("|").concat(username).concat(":").concat(password);
        }else{
            infoUser = username.concat(":").concat(password);
        }

        // Sets the header for the Authorization
        String authorizationHeader = "Basic " + Base64.encodeToString(infoUser.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        headers.put("Authorization", authorizationHeader);

        if (headers.size() > 0) {
            headers.putAll(headers);
        }

        return headers;
    }

    public static String getCurrentTimeZoneUser(){
        SharedPreferences sharedPref = App.getInstance().getContext().getSharedPreferences("User", 0);
        // Returns the IANA zone id stored in the "User" preferences, or "" when none has been
        // stored.
        return sharedPref.getString("ianaTimeZone", "");
    }


    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measures the height the view wants before the animation starts, so the final size is
        // known.
        final int targtetHeight = v.getMeasuredHeight();

        // The view starts at 1 px tall and is made visible before the animation grows it.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly with interpolatedTime. On the last frame it switches to
                // WRAP_CONTENT, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // The view's current measured height is the starting point, shrinking linearly to zero.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of being given a height of 0.
                // Its layout height stays at the last value set, which expand later resets.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void changeBackgroundColorViewWithAnimation(final View view, int colorBase, int color) {

        int colorFrom = colorBase;
        // colorBase is already a colour value, while color is a resource id resolved through App's
        // context.
        int colorTo = App.getInstance().getContext().getResources().getColor(color);
        // ArgbEvaluator blends alpha, red, green and blue separately over 500 ms, and each update
        // repaints the view's background.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(500); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
    }

    public static void changeBackgroundColorStatusBar(Activity activity, int color){
        // Below Lollipop the call does nothing. The colour here is an ARGB value, not a resource
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(color);
        }
    }

    public static boolean validateStringIsNumber(String value){
        // Digits with an optional dot and more digits after it. "12" and "12.5" pass, while ".5",
        // "12.", "-3" and "1e3" fail.
        return value.matches("\\d+(?:\\.\\d+)?");
    }

    public static Bitmap decodeBitmapBase64(String encodedImage) {
        // Malformed Base64 makes decode throw IllegalArgumentException. Bytes that are not a
        // supported image make decodeByteArray return null.
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, byteArrayOS);
        // DEFAULT flags add line breaks to long Base64 output. The quality value is ignored for
        // lossless formats such as PNG.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    public static String encodeToBase64(String text){
        // UTF-8 on both sides makes encodeToBase64 and decodeBase64 exact inverses for any text.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

    }

    public static String decodeBase64(String text) {

        byte[] valueDecoded = Base64.decode(text, Base64.DEFAULT);
        return new String(valueDecoded, StandardCharsets.UTF_8);

    }

    public static Bitmap createScalatedBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int heightAux = 1200;
        int widhtAux = 1200;

        // The longer side is set to 1200 px and the other side scaled to keep the aspect ratio,
        // with integer division. For example, 4000x3000 becomes 1200x900. A square goes to the
        // else branch and becomes 1200x1200, and smaller images are scaled up.
        if (width > height) {
            height = height * widhtAux / width;
            width = widhtAux;
        } else {
            width = width * heightAux / height;
            height = heightAux;
        }
        // Filtering is off, so pixels are sampled by nearest neighbour.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return bitmap;
    }

    public static boolean isDoubleValue(String value) {
        // matches() needs the whole string, padding included, to fit DOUBLE_PATTERN.
        Matcher m = DOUBLE_PATTERN.matcher(value);
        return m.matches();
    }

    public static boolean validateProvidersCameraAndRequest(Context context, Activity activity, int accessCoarseLocationCallbackId) {

        // -1 equals PackageManager.PERMISSION_DENIED. The request is made and false is returned at
        // once; the user's answer arrives later in the activity's onRequestPermissionsResult under
        // the given request code.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, accessCoarseLocationCallbackId);
            return false;
        }

        return true;
    }

    public static boolean validateProvidersCamera(Context context) {

        // 0 equals PackageManager.PERMISSION_GRANTED. Nothing is requested here, it only checks.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == 0;

    }

    public static boolean validateProvidersExtractResources(Context context, Activity activity, int accessCoarseLocationCallbackId) {

        // Same check-then-request flow as validateProvidersCameraAndRequest, for
        // READ_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, accessCoarseLocationCallbackId);
            return false;
        }
        return true;
    }

    public static boolean isTablet(Activity activity) {
        // Both large and xlarge screen size classes count as tablets, because the comparison is
        // ">=".
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getCommentNoveltyReltiveToScreenCategorySize(Context context, String object){

        // The length limits are 40 for large, 80 for normal and 120 for small screens. Over the
        // limit, the text is cut and "..." added, so 100 characters on a normal screen become 83.
        // Other size classes return the text unchanged.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            // on a large screen device ...
            if (object.length() > 40){
                object = object.substring(0, 40).concat("...");
                return object;
            }else{
                return object;
            }
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            // on a normal screen device ...
            if (object.length() > 80){
                object = object.substring(0, 80).concat("...");
                return object;
            }else{
                return object;
            }
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
            // on a small screen device ...
            if (object.length() > 120){
                object = object.substring(0, 120).concat("...");
                return object;
            }else{
                return object;
            }

        }
        return object;
    }

    public static int getCommentSizeRelativeToDisplayDevice(Context context){

        // Uses the same thresholds as getCommentNoveltyReltiveToScreenCategorySize, and returns
        // 700 for any other size class, such as xlarge.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            return 40;
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            return 80;
        }

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){

            return 120;
        }

        return 700;
    }

    public static int getListTopScreen(Activity activity){

        // Tablet versus phone is decided by isTablet, and each case returns its own list size from
        // Constants.
        if (isTablet(activity)){
            return Constants.listTopSizeTablet;
        }


        return Constants.getListTopSizeDevice;
    }

    public static String createGUID() {
        // Random version-4 UUID in the standard 36-character form with dashes.
        return UUID.randomUUID().toString();
    }


    public static String getInstallationDate(Context mContext) {

        String dateInstallationApplication = null;

        try {

            PackageInfo pi = mContext.getPackageManager().getPackageInfo( mContext.getPackageName(), 0);
            // Formats the first install time in the device's zone. The method returns null when
            // the package lookup fails.
            dateInstallationApplication =  DateFormat.format( "dd/MM/yyyy HH:mm:ss",  new Date(pi.firstInstallTime) ).toString();
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return dateInstallationApplication;

    }

    public static Bitmap getBitmapFromURI(String srcImg) {
        try {
            // This is a blocking network call, and Android throws NetworkOnMainThreadException if
            // it runs on the main thread.
            URL url = new URL(srcImg);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // decodeStream returns null for data that is not an image. The stream is
                    // closed first and then the connection is dropped, even when decoding throws.
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a malformed URL, gives null after printing the stack
            // trace.
            return null;
        }
    }

    public static Uri getUriFromBitMap(Context inImage, Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes the bitmap into the shared media store under the title "Title" and returns the
        // content URI that insertImage reports.
        String path = MediaStore.Images.Media.insertImage(inImage.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    public static boolean validateNumberFormat(String value) {

        try{

            // parseDouble also accepts surrounding whitespace, "NaN", "Infinity", exponents and
            // hex floats. A null argument throws NullPointerException, which is not caught.
            Double number = Double.parseDouble(value);

        }catch(NumberFormatException e){
            return false;
        }

        return true;
    }

    public final static boolean isValidEmail(String target) {
        // Null or empty returns false; anything else must fully match Android's EMAIL_ADDRESS
        // pattern.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean validateAlreadyUserLogged(Context contextActivity){
        SharedPreferences sharedPreferences = contextActivity.getSharedPreferences("User",0);
        Map<String, ?> allEntries = sharedPreferences.getAll();
        // A user counts as logged in when the "User" preferences hold any entry at all, whatever
        // its key.
        return !allEntries.isEmpty();
    }

    public static HashMap<String, String> getInformationUserLogHistory(Context contextActivity){

        HashMap<String, String> informationUser = new HashMap<>();
        String username;
        String account;
        String accountId;

        SharedPreferences sharedPreferences = contextActivity.getSharedPreferences("User", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("username", null);
        account = sharedPreferences.getString("accountName", null);
        accountId = sharedPreferences.getString("accountUserID", "");

        informationUser.put("username", username);
        informationUser.put("accountName", account);
        // A stored account id that is not all digits, including an empty one, is reported as "0".
        // This keeps the log builders' Integer.parseInt from meeting non-numeric text.
        informationUser.put("accountId", accountId.matches("\\d+") ? accountId : "0");

        return informationUser;
    }

    public static String getAppBuildVersion(Context context) {

        String result = null;

        try {
            // Any failure leaves the result null. The failure is reported through UtilsLogService
            // only while App tracks an activity.
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (Exception e) {

            if (App.getInstance().getActivity() != null) {

                Map<String, String> hashMap = new HashMap<>();

                hashMap.put("context", context.toString());
                // The anonymous Object's enclosing method gives the name of the current method, so
                // "getAppBuildVersion" is logged without a hard-coded string.
                UtilsLogService(hashMap, e, null, App.getInstance().getActivity().getClass().getName()
                                ,new Object(){}.getClass().getEnclosingMethod().getName());
            }
        }

        return result;
    }

    public static String getEnviromentDevice(){
        String codeName = "";
        // The name of the VERSION_CODES field whose value is this device's API level.
        for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // getInt fails for fields that are not static ints, and the catch skips those. The
                // first field whose value equals the running API level wins.
                if (field.getInt(null) == android.os.Build.VERSION.SDK_INT) {
                    codeName = field.getName();
                    break;
                }
            } catch (Exception e) {
                // A field that is not a static int constant names no API level.
            }
        }
        // Gives "manufacturer model release codename" separated by spaces. When no constant
        // matches, the codename is empty and the text ends with a space.
        String osInformation = Build.MANUFACTURER + ' ' + Build.MODEL + ' ' + Build.VERSION.RELEASE + ' ' + codeName;

        return osInformation;
    }

    public static LogInfo getLogInfoException(Exception e, String logLevel, List<LogVariables> logVariablesList, Context context, String component, String methodName){

        // User details come from App's context, while the passed context is only used to read the
        // app version.
        HashMap<String, String> hashMap = getInformationUserLogHistory(App.getInstance().getContext());

        LogInfo logInfo = new LogInfo(LogService.ApplicationType.fleet_mobile.toString(), logLevel, e);
        logInfo.setComponent(component);
        logInfo.setMethodName(methodName);
        logInfo.setAppVersion(getAppBuildVersion(context));
        logInfo.setEnvironment(getEnviromentDevice());
        logInfo.setAccountName(hashMap.get("accountName"));
        logInfo.setUserName(hashMap.get("username"));
        // An account id with more digits than an int can hold makes parseInt throw
        // NumberFormatException before anything is registered.
        logInfo.setAccountId(Integer.parseInt(hashMap.get("accountId")));
        logInfo.setVariables(logVariablesList);

        LogService logService = new LogService(App.getInstance().getContext());
        // The record is handed to a new LogService and then also returned to the caller.
        logService.register(logInfo);

        return logInfo;

    }

    public static LogInfo getLogInfoWarn(String description, String logLevel, List<LogVariables> logVariablesList, Context context, String component, String methodName){

        // Same steps as getLogInfoException, but the LogInfo is built from a description instead
        // of an exception.
        HashMap<String, String> hashMap = getInformationUserLogHistory(App.getInstance().getContext());

        LogInfo logInfo = new LogInfo(LogService.ApplicationType.fleet_mobile.toString(), logLevel, description);
        logInfo.setComponent(component);
        logInfo.setMethodName(methodName);
        logInfo.setAppVersion(getAppBuildVersion(context));
        logInfo.setEnvironment(getEnviromentDevice());
        logInfo.setAccountName(hashMap.get("accountName"));
        logInfo.setUserName(hashMap.get("username"));
        logInfo.setAccountId(Integer.parseInt(hashMap.get("accountId")));
        logInfo.setVariables(logVariablesList);

        LogService logService = new LogService(App.getInstance().getContext());
        logService.register(logInfo);

        return logInfo;

    }


    public static boolean sizeOfBitMapIsCorrectlyFromGallery(Bitmap image, int maxSizeInKb){
        // getByteCount is the in-memory pixel size, not the file size. A 1000x1000 ARGB_8888
        // bitmap is 4,000,000 bytes, or 3906 KB after flooring division, which fails a 3000 KB
        // limit.
        int bitmapSizeInKb = image.getByteCount()/1024;
        return bitmapSizeInKb < maxSizeInKb;
    }

    public static void showAlertFragment(String message, int colorText){
        if (App.getInstance().getActivity() != null){
            // Shows a five-second, swipe-dismissable Alerter banner on App's current activity, or
            // nothing when none is tracked. The int argument is used as the background colour
            // resource id.
            Alerter.create(App.getInstance().getActivity())
                    .setText(message)
                    .setDuration(5000)
                    .setBackgroundColorRes(colorText) // or setBackgroundColorInt(Color.CYAN)
                    .setIcon(R.drawable.alerter_ic_notifications)
                    .enableSwipeToDismiss()
                    .show();
        }
    }

    public static Bitmap getBitmapResourceFromURL(String srcImg) {
        try {
            URL url = new URL(srcImg);
            URLConnection connection = url.openConnection();
            // Like getBitmapFromURI, this blocks on the network. Here any exception at all, not
            // just an IOException, yields null.
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }

        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptText(String value) {
        try {
            // Key and IV come from Constants as UTF-8 bytes. AES needs a 16-, 24- or 32-byte key
            // and a 16-byte IV, otherwise init throws and null is returned.
            IvParameterSpec iv = new IvParameterSpec(Constants.initVector.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(Constants.key.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(value.getBytes());

            // The ciphertext is returned as Base64 with DEFAULT flags, which is the form
            // decryptText expects.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String decryptText(String value) {
        try {
            IvParameterSpec iv = new IvParameterSpec(Constants.initVector.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(Constants.key.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Malformed Base64, a wrong key or bad padding all land in the empty catch, so the
            // caller gets null with nothing logged.
            byte[] original = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));

            return new String(original);
        } catch (Exception ex) {
        }

        return null;
    }

    public static void UtilsLogService(Map<String, String> variables, Exception e, String description, String component, String methodName) {

        List<LogVariables> listVariables = new ArrayList<>();
        // Each map entry becomes one LogVariables in the map's iteration order; an empty map gives
        // an empty list.
        for (Map.Entry<String, String> entry : variables.entrySet()) {
            listVariables.add(new LogVariables(entry.getKey(), entry.getValue()));
        }

        // An exception takes priority over a description, and both are logged at ERROR level. When
        // both are null nothing is logged.
        if (e != null) {
            Utils.getLogInfoException(e, LogService.LogLevel.ERROR.toString(), listVariables, App.getInstance().getContext(), component, methodName);
        } else if (description != null) {
            Utils.getLogInfoWarn(description, LogService.LogLevel.ERROR.toString(), listVariables, App.getInstance().getContext(), component, methodName);
        }
    }

    /**
     * Validate that photo selected from gallery or cam is not null.
     * Returns true when there is no image at all, otherwise whether the result was cancelled.
     */
    public static boolean validateResultExtractResourceImageCapturedIsInvalidOrNull(int resultCodeActivityForResult, Intent data, Uri filePath){
        // Starts as invalid, so having neither an Intent nor a file path is reported as invalid.
        boolean imageIsNull = true;
        // When a source exists, the outcome comes down to this flag: valid only when the activity
        // result was not RESULT_CANCELED.
        boolean resultCanceled = (resultCodeActivityForResult == Activity.RESULT_CANCELED);
        if (data != null || filePath != null) {
            if (data != null) {
                Uri dataUri;
                try {
                    dataUri = data.getData();
                }catch (Exception e){
                    // If reading the Intent's data throws, the error is logged under component
                    // "Utils" and the cancelled flag decides the answer.
                    UtilsLogService(new HashMap<String, String>(), e, null
                            , "Utils", new Object(){}.getClass().getEnclosingMethod().getName());
                    return resultCanceled;
                }
                // An Intent without a data URI still counts when a file path exists, as happens
                // when the camera writes to a file that was supplied beforehand.
                if (dataUri != null || filePath != null) {
                    imageIsNull = resultCanceled;
                }
            } else {
                imageIsNull = resultCanceled;
            }
        }
        return imageIsNull;
    }

    public static boolean validateStringContainTwoOrMoreDecimal(String mileage) {
        // Looks at the text from the first dot onward. "12.345" leaves ".345", which is longer
        // than 3, so true, while "12.34" and text without a dot give false.
        if (mileage.indexOf(".") < 0) {
            return false;
        }
        String decimalPlaces = mileage.substring(mileage.indexOf("."));
        return (decimalPlaces.length()> 3);
    }

    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException. The bitmap
        // is compressed to JPEG at quality 80.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    private boolean sizeCorrectlyImage(Bitmap bitmap, int value) {

        // Compares the bitmap's allocated memory in bytes, which can exceed its pixel byte count
        // when a buffer is reused, against the limit.
        return BitmapCompat.getAllocationByteCount(bitmap) < value;

    }

    protected int sizeOf(Bitmap data) {
        // Bitmap.getByteCount only exists from API 12, so earlier versions compute row bytes times
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }

    public static boolean validateExtrasResultCamera(Intent data){

        //noinspection SimplifiableIfStatement
        if (data == null) {
            return false;
        }

       return true;
    }
}
