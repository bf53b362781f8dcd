package com.torbeza.Implementation.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceLogin;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Implementation.Login.Interfaces.IPresenterLogin;
import com.torbeza.Implementation.Login.Interfaces.IViewLogin;
import com.torbeza.Implementation.Login.Presenter.PresenterLogin;
import com.torbeza.R;
import com.torbeza.Utils.DialogManager.DialogManager.DialogManager;
import com.torbeza.Utils.Utils;

import java.util.Objects;

/**
 * Clase que se encarga de mostrar y manipular la vista del login
 */
public class LoginActivity extends BaseActivity implements IListenerResponseServiceLogin,IListenerStatusNetworkConnectionBroadcastReceiver,IViewLogin {
    /**
     * Empty until a company id comes back from LoginAccountIdActivity; the plain login button
     * sends it as it stands.
     */
    private String accountId = "";
    private IPresenterLogin iPresenterLogin;
    private EditText textUserName,textPassword;
    private TextView buttonLogin,buttonAutenticateWithLoginId,textViewAccountId,appVersionNumber;
    private LinearLayout contentInformationAccountId,contentButtonLoginWithAccountId,contentButtonLoginWithoutAccountId;
    private ImageView imageViewEditAccountId;
    private SwitchCompat switchAutoLogin;
    private Snackbar snackbar;
    private ProgressDialog progressDialog;
    private LinearLayout layoutViewShowOrHidePassword;
    private boolean firstResume = true;

    /**
     * The view lookups and login listener registration come before the presenter, and
     * validateUserLoged runs last, so an immediate auto-login callback finds every view, listener
     * and presenter already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // BussinessLogicLogin reads SharedPreferences through App.getInstance().getContext(), so
        // the app context must point here before the presenter runs.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        textUserName=(EditText)findViewById(R.id.edit_username);
        textPassword=(EditText)findViewById(R.id.edit_password);
        buttonLogin=(TextView)findViewById(R.id.button_login);
        buttonAutenticateWithLoginId = (TextView) findViewById(R.id.button_login_with_account_id_login);
        switchAutoLogin = (SwitchCompat)findViewById(R.id.switch_auto_login);
        appVersionNumber = (TextView)findViewById(R.id.text_view_app_version_number);
        contentInformationAccountId = (LinearLayout)findViewById(R.id.content_information_account_id_to_login);
        textViewAccountId = (TextView) findViewById(R.id.text_view_account_id_to_login);
        contentButtonLoginWithAccountId = (LinearLayout)findViewById(R.id.content_button_auth_with_account_id);
        contentButtonLoginWithoutAccountId = (LinearLayout)findViewById(R.id.content_button_auth_without_account_id);
        imageViewEditAccountId =(ImageView) findViewById(R.id.image_view_edit_account_id_login);
        layoutViewShowOrHidePassword = (LinearLayout) findViewById(R.id.layout_view_show_or_hide_password);
        implementListenerServiceLogin(this);
        iPresenterLogin = new PresenterLogin(this);
        settingsToolbarWindow();
        setAppNumberVersion();
        settingInputManagerKeyBoardHidden();
        // Sets the initial button and snackbar state; later changes arrive through the network
        // broadcast callbacks.
        validateNerworkConecction();
        addListeners();
        validateUserLoged();
    }
    /**
     *  Esconde barra de titulo
     */
    private void settingsToolbarWindow(){
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
    }
    /**
     * Pone el estado del widget de red en el boton de conexion
     * @param endabledState Booleano que indica el estado de conexion con la red
     * @param alphaState Alpha de acuerdo al estado de conexion
     *
     */
    private void verifyNetworkConnectionWidget(boolean endabledState, float alphaState) {
        changeButtonLoginState(endabledState,alphaState);
        if (endabledState == true) {
            hideSnackBarNetworkConnection();
        } else {
            buildSnackBarNetworkConection();
        }
    }
    /**
     * Habilita o deshabilita el boton de conexion
     * @param endabledState Booleano que indica el estado de conexion con la red
     *
     */
    private void changeButtonLoginState(boolean endabledState,float alphaState) {
        buttonLogin.setEnabled(endabledState);
        buttonLogin.setAlpha(alphaState);
    }
    /**
     * Oculta el snackBar de conexion a la red
     */
    private void hideSnackBarNetworkConnection() {
        // Stays null until the first offline event builds a snackbar.
        if (snackbar == null)
            return;
        if (snackbar.isShown())
            snackbar.dismiss();
    }
    /**
     * Se encarga de verificar el estado de la conexion a la red
     */
    private void validateNerworkConecction() {
        if (Utils.checkInternetConection(this))
            verifyNetworkConnectionWidget(true,1f);
        else
            verifyNetworkConnectionWidget(false,.5f);
    }
    /**
     * Configura el teclado del dispositivo en modo invisible
     */
    private void settingInputManagerKeyBoardHidden(){
        avoidShowInputManagerKeyBoard();
    }
    /**
     * Crea la snackBar de conexion a la red
     */
    private void buildSnackBarNetworkConection(){
        // LENGTH_INDEFINITE keeps the message visible until a reconnect calls
        // hideSnackBarNetworkConnection.
        snackbar = Snackbar
                .make(getWindow().getDecorView().getRootView(),
                        getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Añade los listeners necesarios para la vista
     */
    private void addListeners(){
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before login so the validation and result callbacks below
                // can always dismiss it.
                buildProgressDialog();
                // The last argument is false here and in the auto-login path.
                login(textUserName.getText().toString(),textPassword.getText().toString(),accountId,switchAutoLogin.isChecked(),false);
            }
        });
        buttonAutenticateWithLoginId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGetAccountId();
            }
        });
        contentButtonLoginWithoutAccountId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to plain login also resets accountId to "", so the next login is sent
                // without a company id.
                hideInformationContentLoginId();
                showButtonLoginWithAccountId();
            }
        });
        imageViewEditAccountId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGetAccountId();
            }
        });
        layoutViewShowOrHidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideFieldPassword(textPassword);
            }
        });
    }
    /**
     * Valida si el usuario ya esta logueado
     */
    private void validateUserLoged(){
        iPresenterLogin.validateIsUserLoged();
    }
    /**
     * Construye el ProgressDialog
     */
    public void buildProgressDialog() {
        progressDialog = DialogManager.createSimpleProgressDialog(
                getString(R.string.tittle_loading),
                getString(R.string.message_wait_moment), this);
        progressDialog.show();
    }
    /**
     * Oculta el ProgressDialog
     */
    public void hideProgressDialog() {
        // Skips a dialog that was never built or is already closed. Also skips dismissal while the
        // activity is finishing and its window is going away.
        if ((progressDialog != null) && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Limpia las preferencias de usuario
     */
    private void clearSharedPreferncesInformationUser(){
        iPresenterLogin.clearSharedPreferncesInformationUser();
    }
    /**
     * Muestra la informacion de la compania desde el id
     */
    private void showInformationContentLoginId(){
        contentInformationAccountId.setVisibility(View.VISIBLE);
        textViewAccountId.setText(accountId);
    }
    /**
     * Oculta la informacion del id de la compania
     */
    private void hideInformationContentLoginId(){
        contentInformationAccountId.setVisibility(View.GONE);
        textViewAccountId.setText("");
        accountId =  "";
    }
    /**
     * Muestra el boton de autenticacion sin el id de la compania
     */
    private void showButtonBackToSimpleLogin(){
        contentButtonLoginWithoutAccountId.setVisibility(View.VISIBLE);
        contentButtonLoginWithAccountId.setVisibility(View.GONE);
    }
    /**
     * Muestra el boton de autenticacion con el id de la compania
     */
    private void showButtonLoginWithAccountId(){
        contentButtonLoginWithoutAccountId.setVisibility(View.GONE);
        contentButtonLoginWithAccountId.setVisibility(View.VISIBLE);
    }
    /**
     * Muestra la version de la app
     */
    private void setAppNumberVersion(){
        // The version label is padded with a space on each side.
        appVersionNumber.setText(new StringBuilder().append(" ").append("5.0.2").append(" "));
    }
    /**
     * Redirige a la siguiente vista que gestiona el id de la compania
     */
    private void goToGetAccountId(){
        Intent intent=new Intent(this,LoginAccountIdActivity.class);
        // The request code 120 must match the check in onActivityResult, or the returned company
        // id is ignored.
        startActivityForResult(intent,120);
    }
    /**
     * Se obtiene el id la compania
     * @param requestCode Constante enviada por el activity
     * @param resultCode constante que indica  si la respuesta es correcta
     * @param data Extras que contienen el id de la compania
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 120){
            validateResultAccountId(resultCode,data);
        }
    }
    /**
     * Se obtiene el id la compania
     * @param resultCode constante que indica  si la respuesta es correcta
     * @param data Extras que contienen el id de la compania
     *
     */
    private void validateResultAccountId(int resultCode,Intent data){
        // Any other result, such as a cancel, leaves the current accountId and the visible buttons
        // unchanged.
        if(resultCode == Activity.RESULT_OK){
            // Throws if the result carries no extras. If the "accountId" key is missing, getString
            // returns null and accountId becomes null.
            accountId = Objects.requireNonNull(data.getExtras()).getString("accountId");
            showInformationContentLoginId();
            showButtonBackToSimpleLogin();
        }
    }
    /**
     * Asigna la referencia de la actividad actual al procesador
     */
    @Override
    protected void onResume() {
        // Closes a dialog still showing when the user returns from HomeActivity or the account id
        // screen. The App references are then pointed back at this activity.
        super.onResume();
        if (!firstResume)
            hideProgressDialog();
        firstResume = false;
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }
    /**
     *
     * Callbacks de la implementacion de la interface IListenerResponseServiceLogin
     *
     */
    @Override
    public void onLoginSuccess() {
        hideProgressDialog();
        // This activity is not finished here.
        startActivity(new Intent(this,HomeActivity.class));
    }
    @Override
    public void onLoginError(String messageError) {
        hideProgressDialog();
        showExpandableAlert(messageError,R.drawable.alerter_ic_notifications,true);
    }

    @Override
    public void onLoginInvalidUser(String messageError) {
        hideProgressDialog();
        showExpandableAlert(messageError,R.drawable.alerter_ic_notifications,true);
    }
    /**
     * InitListenerStatusNetworkConnectionBroadcastReceiver
     */
    @Override
    public void onDeviceHasNetworkConnection() {
        verifyNetworkConnectionWidget(true,1f);
    }
    @Override
    public void onDeviceDontHasNetworkConnection() {
        verifyNetworkConnectionWidget(false,.5f);
    }
    /**
     * Validaciones de campos en la vista
     */
    @Override
    public void onFieldUserNameEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_field_username_empty),R.drawable.alerter_ic_notifications,true);
    }
    @Override
    public void onFieldPasswordEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_field_password_empty),R.drawable.alerter_ic_notifications,true);
    }
    @Override
    public void onAllFieldsEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_all_fields_emtpy),R.drawable.alerter_ic_notifications,true);
    }
    @Override
    public void onFieldAccountIdEmpty() {
        hideProgressDialog();
        showExpandableAlert(getString(R.string.message_error_field_account_id_empty),R.drawable.alerter_ic_notifications,true);
    }
    /**
     * Callbacks de la implementacion de la vista viewLogin
     */
    @Override
    public void onUserIsLoged(String userName, String password) {
        buildProgressDialog();
        login(userName,password,getAccountIdSession(),true,false);
    }

    @Override
    public void onUserIsNotLoged() {
        clearSharedPreferncesInformationUser();
    }
}
