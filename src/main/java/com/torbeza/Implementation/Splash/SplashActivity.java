package com.torbeza.Implementation.Splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Login.LoginActivity;
import com.torbeza.Implementation.Splash.Interfaces.IPresenterSplash;
import com.torbeza.Implementation.Splash.Interfaces.IViewSplash;
import com.torbeza.Implementation.Splash.Presenter.PresenterSplash;
import com.torbeza.Implementation.VersionAplication.UpdateAplicationInformation.UpdateAplicationOptionalActivity;
import com.torbeza.Implementation.VersionAplication.UpdateAplicationRequired.UpdateAplicationRequiredActivity;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.torbeza.mobile.log.LogSync;

/**
 * Launch screen. It animates the logo and waits for network. Then it asks the presenter for the
 * store version and, depending on the answer, opens login, the required update screen or the
 * optional update screen.
 */
public class SplashActivity extends BaseActivity implements IViewSplash,IListenerStatusNetworkConnectionBroadcastReceiver{

    //Imagen logotipo splash activity
    private ImageView imageViewLogoSplash;

    //Presentador de la vista
    private IPresenterSplash iPresenterSplash;

    //Custom SnackBarNetwork
    private Snackbar snackbar;


    private TextView appVersionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // App keeps the current activity and context, and other classes read the context from
        // there; RepositoryProfile, for example, does nothing when it is null.
        App.getInstance().setActivity(SplashActivity.this);
        App.getInstance().setContext(SplashActivity.this);

        //Implementamos el listener broadcastRecieverNetwork
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);


        imageViewLogoSplash = findViewById(R.id.logo_splash);
        appVersionNumber = findViewById(R.id.text_view_app_version_number);

        //Creamos instancia del presentador(MVP)
        iPresenterSplash = new PresenterSplash(this);

        //Validamos que exista el App_GUID
        validateAppGUID();


        //Validamos que la API en versiones mayor a la 5.0 tiene un comportamiento diferente con el statusBar
        validateSettingsWindow();

        // Must run after findViewById above; otherwise appVersionNumber is null and setText
        // throws.
        setAppNumberVersion();

    }

    /**
     * Validamos el log de sincronizacion guardado en la BD mobile
     * */
    private void validateLogHistoryApp(){
        LogSync logSync = new LogSync(this);
        logSync.validateLogSyncDB();
    }

    /**
     * Validamos la version minima de android para utilizar la API de status_bar_translucent
     * */
    private void validateSettingsWindow(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settingsWindow();
        }
    }

    /**
     * Validamos que la aplicacion tenga un identificador unico generado por la app
     * App_GUID
     * */
    private void validateAppGUID(){
        iPresenterSplash.validateAppGUID(this);
    }

    /**
     * Inicializamos animacion de la activity de splash
     * */
    private void initSplash() {
        //Imagen logotipo con animacion de transicion
        imageViewLogoSplash.animate()
                .alpha(1f)
                .scaleY(1.4f)
                .scaleX(1.4f)
                .setDuration(2000)
                .setInterpolator(new AccelerateDecelerateInterpolator());

        // The 4210 ms delay is longer than the 2000 ms logo animation, so the network check runs
        // after the logo settles. This is scheduled on every onResume, so each return to the
        // screen queues another check.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                if (Utils.checkInternetConection(SplashActivity.this)){
                    hideSnackBarMessageConnectionNetwork();
                }else {
                    showSnackBarMessageConnectionNetwork();
                }
            }
        },4210);
    }

    private void validateVersionApp(){
        iPresenterSplash.getVersionApp();
    }

    /**
     * Mostramos el snackBar con el mensaje de error de conexion a internet
     * */
    private void showSnackBarMessageConnectionNetwork(){
        // LENGTH_INDEFINITE keeps the message shown until hideSnackBarMessageConnectionNetwork
        // dismisses it. Each call replaces the stored reference, so only the latest snackbar can
        // be dismissed there.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network),Snackbar.LENGTH_INDEFINITE);
        snackbar.show();

    }

    /**
     * Ocultamos el snackBar con el mensaje de error de conexion a internet
     * */
    private void hideSnackBarMessageConnectionNetwork(){
       // The snackbar is null when no connection error has been shown yet.
       if (snackbar != null && snackbar.isShown()){
           snackbar.dismiss();
       }
    }

    /**
     * Metodo para aplicar el color primario al statusBar(Titlebar de la app)
     * */
    private void settingsWindow(){
        Window window = getWindow();

        //Realizamos los cambios de estilo en el titlebar de la app
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT > 19) {
            window.setStatusBarColor(ContextCompat.getColor( this, R.color.colorPrimary));
        }
    }

    private void setAppNumberVersion(){
        // Fixed text that does not follow the package version; it changes only when edited here.
        appVersionNumber.setText(" 5.0.2 ");
    }

    @Override
    protected void onResume(){
        super.onResume();

        //Inicializo la animacion splash
        initSplash();
        // Registers this activity with App again on each resume, because another screen may have
        // replaced it while this one was paused.
        App.getInstance().setContext(SplashActivity.this);
        App.getInstance().setActivity(SplashActivity.this);
    }

    @Override
    public void onVersionAppIsEqualsToCurrentVersionStore(){
        // Every route out of the splash calls finish(), so Back does not return to this screen.
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    /**
     * Enviamos el mensaje de que la aplicacion se tiene que actualizar de manera forzosa
     * */
    @Override
    public void onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate(){
        startActivity(new Intent(this,UpdateAplicationRequiredActivity.class));
        finish();
    }

    @Override
    public void onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate(){
        startActivity(new Intent(this, UpdateAplicationOptionalActivity.class));
        finish();
    }

    @Override
    public void onApiVersionAppStoreResponseError(){
        // On a version lookup error the splash stays open and nothing navigates.
        Toast.makeText(this,getString(R.string.message_error_generic),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeviceDontHaveNetworkConection(){
        showExpandableAlert(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications,true);
    }

    /**
     * Mostramos el mensaje de error generico cuando falla la creacion del App_GUID
     * */

    @Override
    public void onAppGUIDCreatedFailed(){
        Toast.makeText(this,getString(R.string.message_error_generic),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeviceHasNetworkConnection() {
        // A second check after 3410 ms. The store version is requested only if the connection
        // still holds then, and that answer is what leads off this screen.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                if (Utils.checkInternetConection(SplashActivity.this)){
                    hideSnackBarMessageConnectionNetwork();
                    validateVersionApp();
                }else {
                    showSnackBarMessageConnectionNetwork();
                }
            }
        },3410);

    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        showSnackBarMessageConnectionNetwork();
    }

    /**
     * Nothing happens on GUID success or when the GUID already exists.
     */
    @Override
    public void onAppGUIDCreatedSuccessfully() {}

    @Override
    public void onAppGUIDAlreadyExist() {}
}
