/*
 * Exercises the profile screen and logging out through Robolectric: each test logs in to Home,
 * then drives the menu or the profile screen and checks either the shown fields or the "User"
 * preferences. userSaved is the shared check that the session ended; it reads the preferences file
 * directly rather than any screen.
 */
package com.torbeza;

import android.content.Context;
import android.widget.TextView;

import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Implementation.Profile.ProfileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile shows the logged-in user; closing the session (from the profile or Home's menu) forgets the user. */
public class ProfileTest extends AppTestBase {

    /**
     * True while the "User" preferences file holds any entry at all, so any key left behind after
     * logout, not only the user name, counts as still logged in.
     */
    private boolean userSaved() {
        return !app.getSharedPreferences("User", Context.MODE_PRIVATE).getAll().isEmpty();
    }

    @Test
    public void theProfileShowsTheSavedUser() {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        shadowOf(home).clickMenuItem(R.id.menu_item_show_profile);
        ProfileActivity profile = next(ProfileActivity.class);
        assertEquals("carlos.mendez", ((TextView) profile.findViewById(R.id.text_view_user_name)).getText().toString());
        assertEquals("Transportes del Norte S.A.S.", ((TextView) profile.findViewById(R.id.text_view_account_name)).getText().toString());
        assertEquals("carlos.mendez@transnorte.example", ((TextView) profile.findViewById(R.id.text_view_email)).getText().toString());
    }

    @Test
    public void closingTheSessionFromTheProfileReturnsToLogin() {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        shadowOf(home).clickMenuItem(R.id.menu_item_show_profile);
        ProfileActivity profile = next(ProfileActivity.class);
        clickText(profile, "Cerrar sesión");
        clickDialogButton("Aceptar");
        next(LoginActivity.class);
        assertFalse(userSaved());
    }

    @Test
    public void closingTheSessionFromHomeAsksFirst() {
        HomeActivity home = loginToHome("carlos.mendez", "Flota2024");
        shadowOf(home).clickMenuItem(R.id.menu_item_close_session);
        clickDialogButton("Cancelar");
        // Cancelling must start no activity and must leave the stored user in place.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(userSaved());

        // The same menu item is used again on the same Home, which shows that after a cancel the
        // logout can still be asked for.
        shadowOf(home).clickMenuItem(R.id.menu_item_close_session);
        clickDialogButton("Aceptar");
        next(LoginActivity.class);
        assertFalse(userSaved());
    }
}
