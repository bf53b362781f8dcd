/*
 * Shows the signed-in user's profile and lets the user sign out, passing both the data load and
 * the sign-out to a PresenterProfile that calls back through IViewProfile. onCreate registers the
 * activity as App's current activity and context, binds the views, wires the sign-out button and
 * the toolbar, then asks the presenter for user data, which comes back in fillInformationUser.
 * Sign-out is confirmed in a non-cancelable dialog; on success the activity opens LoginActivity,
 * and on failure it shows a short toast.
 */
package com.torbeza.Implementation.Profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Implementation.Profile.Interfaces.IPresenterProfile;
import com.torbeza.Implementation.Profile.Interfaces.IViewProfile;
import com.torbeza.Implementation.Profile.Presenter.PresenterProfile;
import com.torbeza.Models.UserInformation;
import com.torbeza.R;

/***
 * Clase que contiene los elementos de la vista relacionados a la opcion cuenta
 */
public class ProfileActivity extends BaseActivity implements IViewProfile {

    /**
     * Created in onCreate with this activity as its view; both the user data load and the sign-out
     * go through it.
     */
    private IPresenterProfile iPresenterProfile;
    private ImageView imageViewLogUser;
    /**
     * buttonCloseSesion is a TextView that acts as the sign-out button.
     */
    private TextView textViewUserName, buttonCloseSesion, textViewAccountName, textViewEmail;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // Code such as the fuel repository reads strings through App.getInstance().getContext(),
        // so registering first makes those lookups use this screen.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);

        imageViewLogUser = (ImageView) findViewById(R.id.image_user_profile);

        // All views are bound before getDataInformationUser runs, so a callback into
        // fillInformationUser finds its fields set.
        iPresenterProfile = new PresenterProfile(this);

        textViewUserName = (TextView)findViewById(R.id.text_view_user_name);
        textViewAccountName = (TextView)findViewById(R.id.text_view_account_name);
        textViewEmail = (TextView)findViewById(R.id.text_view_email);
        buttonCloseSesion = (TextView)findViewById(R.id.button_close_sesion_profile);
        toolbar = (Toolbar)findViewById(R.id.toolbar_profile);

        // Listener and toolbar setup come after the views are found, since both use those fields.
        addListeners();

        settingsToolbar();

        getDataInformationUser();
    }

    /***
     * Funcion para anadir el listener/callback al boton cerrar sesion
     */
    private void addListeners() {
        // A click only opens the confirmation dialog; sign-out itself starts from the dialog's
        // positive button.
        buttonCloseSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCloseSesion();
            }
        });
    }

    /***
     * Funcion para configurar la toolbar
     */
    private void settingsToolbar() {
        toolbar.setTitle(getString(R.string.tittle_profile_user));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Making the toolbar the action bar sends its up arrow to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    /***
     * Funcion para mostrar ventana de alerta para confirmar el cierre de sesion
     */
    private void showDialogCloseSesion(){
        AlertDialog.Builder mBuilder;

        mBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        mBuilder.setTitle(getString(R.string.neutral_button_warning));
        // Non-cancelable, so only Cancel or Accept closes the dialog.
        mBuilder.setCancelable(false);
        mBuilder.setMessage(getString(R.string.message_dialog_close_sesion));
        mBuilder.setNegativeButton(getString(R.string.neutral_button_cancel),
                new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog's own dismissal.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        mBuilder.setPositiveButton(getString(R.string.neutral_button_accept),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        closeSession();
                    }
                });

        mBuilder.create().show();
    }

    /***
     * Funcion para llamada servicio cerrar sesion
     */
    private void closeSession() {
        // The outcome comes back through onCloseSesionResponseSuccess or
        // onCloseSesionResponseFailure.
        iPresenterProfile.closeSession();
    }

    /***
     * Funcion para obtener informacion de usuario
     */
    private void getDataInformationUser() {
        iPresenterProfile.getDataInformationUser();
    }

    /***
     * Funcion para validar si el usuario tiene imagen, si no poner una por default
     */
    private void validateUserHasImage(UserInformation userInformation) {
        // A null or empty URL loads a fixed default image; either way Glide crops the image to a
        // circle inside imageViewLogUser.
        if(userInformation.getImageUrl() == null || userInformation.getImageUrl().equals(""))
            Glide.with(this).load("https://cdn.pixabay.com/photo/2016/11/18/23/38/child-1837375_960_720.png")
                    .apply(RequestOptions.circleCropTransform()).into(imageViewLogUser);

        else
            Glide.with(this).load(userInformation.getImageUrl()).apply(RequestOptions.circleCropTransform()).into(imageViewLogUser);
    }

    /***
     * Funcion para colocar el contexto y activity actual al cambiar de activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on resume points App back at this screen after another activity has
        // replaced it.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }

    /***
     * Funcion para mostrar informacion del usuario en la vista
     */
    @Override
    public void fillInformationUser(UserInformation userInformation) {
        // A null user leaves every view unchanged.
        if(userInformation == null)
            return;

        validateUserHasImage(userInformation);

        // Each text field is set only when its value is non-null, so a null value keeps whatever
        // text the view already shows.
        if(userInformation.getUserName() != null)
            textViewUserName.setText(userInformation.getUserName().toString());

        if(userInformation.getAccountName() != null)
            textViewAccountName.setText(userInformation.getAccountName().toString());

        if(userInformation.getEmail() != null)
            textViewEmail.setText(userInformation.getEmail().toString());

    }

    /***
     * Respuesta exitosa de la llamada al servicio cerrar sesion
     */
    @Override
    public void onCloseSesionResponseSuccess() {
        // Passes LoginActivity to the BaseActivity helper newIntentClearTopFlag.
        newIntentClearTopFlag(this, LoginActivity.class);
    }

    /***
     * Respuesta error de la llamada al servicio cerrar sesion
     */
    @Override
    public void onCloseSesionResponseFailure() {
        // The user stays on this screen with a generic error toast and can try again from the
        // button.
        Toast.makeText(ProfileActivity.this, getString(R.string.message_error_generic), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /***
     * Funcion que escucha las opciones del menu, para este caso la opcion atras
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow does anything, acting as a back press, but returning true marks
        // every item as handled.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }
}
