/*
 * Exercises the launcher path against the test backend. BACKEND.setVersion sets the version it
 * reports and whether that version is forced, and failNext makes the next version call fail, so
 * each test chooses the screen the splash should open. restoreVersion puts back 5.0.2, the version
 * the first test treats as current, because BACKEND is shared across tests.
 */
package com.torbeza;

import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Implementation.Splash.SplashActivity;
import com.torbeza.Implementation.VersionAplication.UpdateAplicationInformation.UpdateAplicationOptionalActivity;
import com.torbeza.Implementation.VersionAplication.UpdateAplicationRequired.UpdateAplicationRequiredActivity;
import com.torbeza.SQLITE.SQLiteHelperAppDB;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher screen asks the backend for the version and goes on to login or to the update screen. */
public class StartTest extends AppTestBase {

    @After
    public void restoreVersion() {
        BACKEND.setVersion("5.0.2", false);
    }

    @Test
    public void splashReachesLoginWhenTheVersionIsCurrent() {
        assertTrue(launchApp() instanceof SplashActivity);
        next(LoginActivity.class);
        // Reaching login leaves exactly one device configuration row in the local database.
        assertEquals(1, new SQLiteHelperAppDB(app).getAllConfigDevice().size());
    }

    @Test
    public void splashRequiresTheUpdateWhenTheBackendHasANewerForcedVersion() {
        // A newer version marked as required leads to the required-update screen, while 5.0.3
        // unforced in the next test leads to the optional one.
        BACKEND.setVersion("5.1.0", true);
        launchApp();
        next(UpdateAplicationRequiredActivity.class);
    }

    @Test
    public void theOptionalUpdateCanBeSkippedToLogIn() {
        BACKEND.setVersion("5.0.3", false);
        launchApp();
        UpdateAplicationOptionalActivity update = next(UpdateAplicationOptionalActivity.class);
        clickText(update, "Omitir");
        next(LoginActivity.class);
    }

    @Test
    public void aVersionFailureKeepsTheSplashAndSaysSo() {
        BACKEND.failNext("/api/VersionMobile", 500);
        launchApp();
        // The error only shows once the failed request returns, so the test waits for the toast
        // before checking that no activity followed.
        waitUntil(() -> "Ocurrió un error inesperado. Intente de nuevo.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
