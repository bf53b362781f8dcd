/*
 * Drives the login screen under Robolectric. Each test launches the app, takes the login screen
 * with next(LoginActivity.class), types into the user and password fields, taps login and then
 * waits for a message or for the next screen. tapLogin calls idle() after the click so every check
 * comes after the click's work. enterAccountId goes to the account-id screen and hands its result
 * back before the user and password are typed. Server failures come from BACKEND.failNext. A null
 * next started activity is the proof that a login stayed on its screen.
 */
package com.torbeza;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Login.LoginAccountIdActivity;
import com.torbeza.Implementation.Login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: user and password, an account id, the remembered user, and the messages on the way. */
public class LoginTest extends AppTestBase {

    /**
     * Both server-failure checks compare the shown text to this exact string, so it must match the
     * app's message character for character.
     */
    private static final String GENERIC_ERROR = "Ocurrió un error inesperado. Intente de nuevo.";

    private LoginActivity loginScreen() {
        // Every test starts from a fresh launch and expects the login screen to be the next one
        // opened.
        launchApp();
        return next(LoginActivity.class);
    }

    private static void type(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    }

    private static void tapLogin(LoginActivity login) {
        login.findViewById(R.id.button_login).performClick();
        // Idles after the click so the caller's waits and asserts see what the tap produced.
        idle();
    }

    /** Enters the account id on its own screen and comes back to login with it. */
    private void enterAccountId(LoginActivity login, String accountId) {
        clickText(login, "Ingresar con id de cuenta");
        LoginAccountIdActivity account = next(LoginAccountIdActivity.class);
        ((EditText) account.findViewById(R.id.edit_text_account_id_login)).setText(accountId);
        clickText(account, "Continuar");
        // The account screen's result is passed back to login; the id reaches the login screen
        // this way.
        returnResult(login, account);
    }

    @Test
    public void aWrongPasswordShowsTheRefusal() {
        LoginActivity login = loginScreen();
        type(login, "carlos.mendez", "Clave0000");
        tapLogin(login);
        waitForText(login, "Usuario o contraseña incorrectos.");
        // No started activity means the refused login did not move on to another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreNamed() {
        LoginActivity login = loginScreen();
        tapLogin(login);
        // With both fields empty, one combined message is shown. Each single empty field then gets
        // its own message, checked on the same screen.
        waitForText(login, "Todos los campos son obligatorios");
        type(login, "carlos.mendez", "");
        tapLogin(login);
        waitForText(login, "Ingrese la contraseña");
        type(login, "", "Flota2024");
        tapLogin(login);
        waitForText(login, "Ingrese el usuario");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logsInWithAnAccountId() {
        LoginActivity login = loginScreen();
        clickText(login, "Ingresar con id de cuenta");
        LoginAccountIdActivity account = next(LoginAccountIdActivity.class);
        clickText(account, "Continuar");
        // Continuing with no id stays on the account screen and asks for one.
        waitForText(account, "Ingrese el identificador de la cuenta");
        ((EditText) account.findViewById(R.id.edit_text_account_id_login)).setText(" TRANSNORTE ");
        // The id was typed with spaces around it. Both the login screen and the stored preference
        // are expected to show it without them.
        clickText(account, "Continuar");
        returnResult(login, account);
        waitForText(login, "TRANSNORTE");

        type(login, "laura.rios", "Ruta2024");
        tapLogin(login);
        HomeActivity home = next(HomeActivity.class);
        waitForText(home, "CAM-101");
        // The account id is kept in the private "User" preferences under accountUserID.
        assertEquals("TRANSNORTE", app.getSharedPreferences("User", Context.MODE_PRIVATE).getString("accountUserID", null));
    }

    @Test
    public void anAccountIdOfAnotherAccountIsRefused() {
        LoginActivity login = loginScreen();
        enterAccountId(login, "LOGISUR");
        type(login, "laura.rios", "Ruta2024");
        tapLogin(login);
        // An id that does not match the user's account gets a message that also names the account
        // id.
        waitForText(login, "Usuario, contraseña o ID de cuenta incorrectos.");
    }

    @Test
    public void aServerFailureOnLoginShowsTheGenericError() {
        LoginActivity login = loginScreen();
        type(login, "carlos.mendez", "Flota2024");
        // The failure is set just before the tap so that this login call is the one that fails.
        BACKEND.failNext("/api/LoginMobile/login", 500);
        tapLogin(login);
        assertEquals(GENERIC_ERROR, ((TextView) waitForText(login, GENERIC_ERROR)).getText().toString());
        // Waits for the first message to go away, so the second wait cannot be met by the message
        // still showing from the first attempt.
        waitUntil(() -> findText(login.getWindow().getDecorView(), GENERIC_ERROR) == null);

        enterAccountId(login, "TRANSNORTE");
        // Once an account id is set, login calls loginWithLoginId instead, so that path is the one
        // made to fail.
        BACKEND.failNext("/api/LoginMobile/loginWithLoginId", 503);
        tapLogin(login);
        assertEquals(GENERIC_ERROR, ((TextView) waitForText(login, GENERIC_ERROR)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRememberedUserIsLoggedInAtTheNextStart() {
        LoginActivity login = loginScreen();
        type(login, "carlos.mendez", "Flota2024");
        // Turning on the auto-login switch before logging in is what lets the next launch skip the
        // form.
        login.findViewById(R.id.switch_auto_login).performClick();
        tapLogin(login);
        next(HomeActivity.class);

        launchApp();
        next(LoginActivity.class);
        // The second launch still opens the login screen, which goes on to the home screen with
        // nothing typed or tapped.
        next(HomeActivity.class);
    }

    @Test
    public void showTogglesThePasswordMask() {
        LoginActivity login = loginScreen();
        EditText password = login.findViewById(R.id.edit_password);
        password.setText("Flota2024");
        // The password starts masked, and each tap on "Mostrar" flips the mask.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        clickText(login, "Mostrar");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        clickText(login, "Mostrar");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
