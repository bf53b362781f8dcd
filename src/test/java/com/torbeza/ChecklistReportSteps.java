/*
 * Helpers that the checklist report tests extend. Each test first creates reports directly on the
 * backend through createChecklist and post, and keeps the report numbers they return. It then
 * drives the app to the vehicle's recent list with openRecents and finds rows by those numbers
 * with row and choose. The other helpers read text off a screen, count shown views, give
 * background answers time to arrive, and answer the permission and for-a-result starts that
 * Robolectric records instead of showing. All of them rely on the base class's app, backend port
 * and waiting helpers.
 */
package com.torbeza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.CheckListEvaluationReportRecentsActivity;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the checklist report tests: a checklist made through the backend's API, the recent list, a row's menu. */
public abstract class ChecklistReportSteps extends AppTestBase {

    /**
     * Used both to log the app in and to sign the direct API calls in post, so the API calls and
     * the app use the same account.
     */
    static final String USER = "carlos.mendez";
    static final String PASSWORD = "Flota2024";

    /** From the app's start: logs in, opens the vehicle, and on its checklist tab the recent reports. */
    Activity openRecents(String user, String password, String vehicleCode) {
        DetailVehiclesActivity detail = openVehicle(user, password, vehicleCode);
        clickText(detail, "Reportes recientes");
        // The tap starts a new activity, so the recent list is taken with next rather than found
        // on the detail screen.
        return next(CheckListEvaluationReportRecentsActivity.class);
    }

    /** Waits for the row of the report number, taps it and, in the row's menu, the option with the title. */
    static void choose(Activity recents, String number, String option) {
        RecyclerView list = recents.findViewById(R.id.recycler_view_checklist_evaluation_report_recents);
        View[] row = new View[1];
        // A lambda can only capture effectively final locals, so this one-slot array carries the
        // row found by the last poll out of the condition. The wait ends on the first poll where
        // the report's row is attached.
        waitUntil(() -> (row[0] = row(list, number)) != null);
        row[0].findViewById(R.id.content_item_checklist_evaluation_report_recent).performClick();
        // The click opens the row's popup, and Robolectric keeps the latest one, which is the menu
        // this click just showed.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            // Titles are compared as plain strings, so the option must match exactly, including
            // case and accents.
            if (option.equals(String.valueOf(item.getTitle()))) {
                // Runs the item's action as if it were tapped. idle lets the screen it starts, or
                // the dialog it shows, be posted before the caller looks for it.
                menu.getMenu().performIdentifierAction(item.getItemId(), 0);
                idle();
                return;
            }
        }
        // Reached only when no item of the menu has the title.
        throw new AssertionError("no option " + option);
    }

    /** The row of the list that shows the report number, or null. */
    static View row(RecyclerView list, String number) {
        // Only rows currently attached to the RecyclerView are visited, so a report scrolled out
        // of view gives null just like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.checklist_evaluation_report_recent_number);
            // The null check skips children that have no number view. The comparison is exact, so
            // "12" does not match the row "120".
            if (text != null && number.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many views on the screen show the text. */
    static int count(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Collects every view under the window whose text contains the given text, ignoring case,
        // which is how findViewsWithText behaves with this flag.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Views that are hidden, or that sit inside a hidden parent, are dropped, so a message
        // that is no longer visible does not count.
        views.removeIf(view -> !view.isShown());
        return views.size();
    }

    /** Lets a second of the app's time pass while answers from the backend still arrive. */
    static void settle() {
        // Ten rounds of 100 ms looper time make up the second. The real 50 ms sleep in each round
        // gives background threads wall time to post their results, which the next round then
        // runs.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Answers "Allow" in the system's dialog that the screen opened last to ask for permissions. */
    void allow(Activity activity) {
        // Requesting permissions starts the system's permission screen as an activity, which
        // Robolectric records on the application. Taking it also removes it, so later checks see
        // only what comes after.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertNotNull("no permission asked", request);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The names are read from the request itself, so the helper works for whatever permissions
        // the screen asked for.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        // One GRANTED entry per name, in the same order, because the permission callback pairs
        // names and results by index.
        int[] granted = new int[names.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivering the result with both extras makes the activity run its permission callback as
        // if the user had allowed every permission asked.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        idle();
    }

    /** The screen the activity started for a result last (the camera, the gallery), taken off the list of started screens. */
    ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Robolectric records such a start both on the activity and on the application; this call
        // takes the activity's entry.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        // Also takes the same intent off the application's list, so a later getNextStartedActivity
        // does not return this start.
        assertEquals(started.intent, shadowOf(app).getNextStartedActivity());
        return started;
    }

    /** Creates a checklist of type 1 (without images) on the vehicle through the backend's API, as the app's upload does; returns its number. */
    static String createChecklist(String vehicleCode, String comment) {
        return createChecklist(vehicleCode, comment, false);
    }

    /** The same, with one image attached when asked. */
    static String createChecklist(String vehicleCode, String comment, boolean withImage) {
        // Three novelty results are sent. Only the first one carries the caller's comment, so a
        // test can look for that comment on the report.
        JsonArray items = new JsonArray();
        items.add(result(1, 1, "Bueno", comment));
        items.add(result(2, 2, "Regular", ""));
        items.add(result(4, 4, "Cumple", ""));
        JsonObject body = new JsonObject();
        body.addProperty("id", UUID.randomUUID().toString());
        body.addProperty("vehicleCode", vehicleCode);
        body.addProperty("checklistTypeId", 1);
        body.addProperty("startDate", "");
        body.addProperty("dateNextCheck", "");
        body.addProperty("comment", "");
        body.addProperty("chkVehicleDocsEvaluatedRestList", "");
        body.add("chkNoveltyEvaluatedRestList", items);
        JsonArray images = new JsonArray();
        // Without an image the list is still sent, but empty.
        if (withImage) {
            JsonObject image = new JsonObject();
            image.addProperty("imageName", "image1.jpeg");
            image.addProperty("imageBase64", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
            image.addProperty("comment", "");
            images.add(image);
        }
        body.add("chkImagesEvaluatedRestList", images);
        JsonObject answer = post("/api/ChecklistMobile/create", body);
        // The whole reply is the failure message, so a rejected create shows what the backend
        // answered.
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        // The content field holds the new report's number as a string. Tests match it against the
        // number shown on list rows.
        return answer.get("content").getAsString();
    }

    /**
     * Builds one item of chkNoveltyEvaluatedRestList: the novelty, its rating id and rating text,
     * and a comment.
     */
    private static JsonObject result(int noveltyId, int ratingId, String rating, String comment) {
        JsonObject result = new JsonObject();
        result.addProperty("noveltyId", noveltyId);
        result.addProperty("ratingId", ratingId);
        result.addProperty("ratingDescription", rating);
        result.addProperty("comment", comment);
        return result;
    }

    private static JsonObject post(String path, JsonObject body) {
        try {
            // Always posts to the local test backend, on the port that the base class's BACKEND
            // listens on.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND.port() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Basic authorization over a fixed prefix, a pipe, and USER:PASSWORD encoded as UTF-8,
            // which are the same credentials the tests log in with.
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString(("TRANSNORTE|" + USER + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
            // Closing the output stream ends the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for error codes. For codes of 400 and above the error stream
            // is read instead, so the error's JSON body still reaches the status assertion.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The \A delimiter makes the whole stream a single token, so next returns the full
            // body.
            try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(scanner.next()).getAsJsonObject();
            }
        } catch (IOException e) {
            // An I/O failure fails the test with its cause attached.
            throw new AssertionError(e);
        }
    }
}
