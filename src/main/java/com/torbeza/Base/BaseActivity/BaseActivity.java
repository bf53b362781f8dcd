package com.torbeza.Base.BaseActivity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torbeza.App.App;
import com.torbeza.Base.Interface.IListenerResponseRequestInformationImagesChecklistSaved;
import com.torbeza.Base.Interface.IListenerResponseRequestInformationUser;
import com.torbeza.Base.Interface.IListenerResponseServiceDateTimeServer;
import com.torbeza.Base.Interface.IListenerResponseServiceDepthInspection;
import com.torbeza.Base.Interface.IListenerResponseServiceFuelRecord;
import com.torbeza.Base.Interface.IListenerResponseServiceGetFuelReportByNumber;
import com.torbeza.Base.Interface.IListenerResponseServiceImageQRCode;
import com.torbeza.Base.Interface.IListenerResponseServiceInformationHeaderChecklistReport;
import com.torbeza.Base.Interface.IListenerResponseServiceIssueMaintenance;
import com.torbeza.Base.Interface.IListenerResponseServiceLogin;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionChecklistVoid;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionCreateOdometerRecord;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsTireUser;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionsUser;
import com.torbeza.Base.Interface.IListenerResponseServiceStatusOdometer;
import com.torbeza.Base.Interface.IListenerResponseServiceTire;
import com.torbeza.Base.Interface.IListenerResponseServiceUpdateVehicle;
import com.torbeza.Base.Interface.IListenerResponseServiceVehicle;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Base.Interface.IPresenterBase;
import com.torbeza.Base.Interface.IViewBase;
import com.torbeza.Base.Presenter.PresenterBase;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.Models.Maintenance.IssueMaintenanceReport;
import com.torbeza.Models.Maintenance.IssueMaintenanceReportToModify;
import com.torbeza.Models.Maintenance.PackageToSend.PackageIssueMaintenanceModify;
import com.torbeza.Models.Oil.FuelRecordRecent.FuelReport;
import com.torbeza.Models.Oil.FuelReport.FuelRecordToModify;
import com.torbeza.Models.Staff;
import com.torbeza.Models.Tire.DepthInspection.DepthInspectionToModify;
import com.torbeza.Models.Tire.SchemeTire.ContentScheme;
import com.torbeza.Models.Vehicle;
import com.torbeza.R;
import com.torbeza.SQLITE.Models.RegisterToSync;
import com.torbeza.SQLITE.SQLiteHelperAppDB;
import com.torbeza.Utils.Constants;
import com.torbeza.Utils.Syncronization.TaskSynchronizationEvaluations;
import com.torbeza.Utils.Utils;
import com.torbeza.mobile.log.Interfaces.IListenerResponseServiceSyncLogHistory;
import com.google.gson.Gson;
import com.tapadoo.alerter.Alerter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Esta es la clase padre(base) de la que heredan todos los Activitys de la aplicación.
 * Implementa la interfaz de la capa Vista del patrón MVP.
 * En la cual se respeta las SRP (Principios de Responsabilidad Única)
 * y de Inyección de Dependencia (De esta se omitio la inyección en cabecera de los constructores,
 * optando por la instancia directa.)
 */
public class BaseActivity extends AppCompatActivity implements IViewBase {

    //region Attributes
    //Interfaz bandera para validación de cualquier cambio de estado en la conexión de la Red (Internet) del Dispositivo.
    private IListenerStatusNetworkConnectionBroadcastReceiver iListenerStatusNetworkConnectionBroadcastReceiver;
    //Sobre la cual se asigna los métodos de Bases de Datos y Sincronización de resultados.
    private IPresenterBase iPresenterBase;
    // Se obtiene en cada activity que valide el permiso actual del Usurio referente a crear un registro de inspección de Neumáticos.
    private IListenerResponseServicePermissionsTireUser iListenerResponseServicePermissionsTireUser;
    //Se obtiene y se implementa por cada Activity que verifica el permiso referente a la anulación de un reporte de  checklist
    private IListenerResponseServicePermissionChecklistVoid iListenerResponseServicePermissionChecklistVoid;
    //Se obtiene y se implementa por cada Activity que sincronice el historial de logs.
    private IListenerResponseServiceSyncLogHistory iListenerResponseServiceSyncLogHistory;
    //Se obtiene y se implementa por cada Activity que verifique si se posee alguna imagen del resultado de la evaluación previa.
    private IListenerResponseRequestInformationImagesChecklistSaved iListenerResponseRequestInformationImagesChecklistSaved;
    //Se obtiene y se implementa por cada Activity que obtenga la información de cada registro de mantenimiento.
    private IListenerResponseServiceIssueMaintenance iListenerResponseServiceIssueMaintenance;
    //Se obtiene y se implementa por cada Activity que verifique el status del odometro del vehículo, referente a su último valor registrado.
    private IListenerResponseServiceStatusOdometer iListenerResponseServiceStatusOdometer;
    //Se obtiene y se implementa por cada Activity que abarque las funciones relacionadas con el inicio de sesión en la app.
    private IListenerResponseServiceLogin iListenerResponseServiceLogin;
    //Se obtiene y se implementar por cada Activity que requiera la información del nombre y id del usuario de la sesión actual.
    private IListenerResponseRequestInformationUser iListenerResponseRequestInformationUser;
    //Se obtiene y se implementa por cada Activity que obtenga la imagen del código QR correspondiente a un número de reporte.
    private IListenerResponseServiceImageQRCode iListenerResponseServiceImageQRCode;
    //Se obtiene y se implementa por cada Activity que busque el reporte de combustible y lo obtenga.
    private IListenerResponseServiceGetFuelReportByNumber iListenerResponseServiceGetFuelReportByNumber;
    //Se obtiene y se implementa por cada Activity que obtenga varios aspectos de la hora referente al servidor.
    private IListenerResponseServiceDateTimeServer iListenerResponseServiceDateTimeServer;
    //Se obtiene y se implementa por cada Activity que necesita validar los permisos relacionados con algún recurso(se).
    private IListenerResponseServicePermissionsUser iListenerResponseServicePermissionsUser;
    //Se obtiene y se implementa por cada Activity que valide el permiso para crear registros de odometro.
    private IListenerResponseServicePermissionCreateOdometerRecord iListenerResponseServicePermissionCreateOdometerRecord;
    //Se obtiene y se implementa por cada Activity que necesite el registro de combustible y sus operaciones con/sobre éste.
    private IListenerResponseServiceFuelRecord iListenerResponseServiceFuelRecord;
    //Se obtiene y se implementa por cada Activity que necesite de las operaciones relacionadas a (Recursos) Neumáticos.
    private IListenerResponseServiceTire iListenerResponseServiceTire;
    //Receptor de los cambios de estado de la conexión de la Red del Dispositivo.
    private BroadcastReceiver broadcastReceiver;
    //Se obtiene y se implementa por cada Activity que haga uso de las operaciones relacionadas con la inspección para cada Neumático.
    private IListenerResponseServiceDepthInspection iListenerResponseServiceDepthInspection;
    //Se obtiene y se implementa por cada Activity que necesite obtener el informe de cabecera de un reporte de Checklist.
    private IListenerResponseServiceInformationHeaderChecklistReport iListenerResponseServiceInformationHeaderCheclistReport;
    //Se obtiene y se implementa por cada Activity que necesite uno o varios vehículos y su información.
    private IListenerResponseServiceVehicle iListenerResponseServiceVehicle;
    //Se obtiene y se implementa por cada Activity que necesite validar u obtener el registro de odometro de un vehículo.
    private IListenerResponseServiceUpdateVehicle iListenerResponseServiceUpdateVehicle;

    //Códigos de propósito general:
    //Referente a la capacidad de la camara y sus permisos.
    public final int REQUEST_CODE_PERMISSION_CAMERA = 100;
    //Referente a la capacidad de escritura en almacenamiento Externo.
    public final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 124;
    //Referente a la capacidad de lectura en almacenamiento Externo.
    public final int REQUEST_CODE_PERMISSION_READ_EXTERNAL_STORAGE = 124;
    //Referente al manejo de información de conductor y/o operario.
    public final int REQUEST_CODE_ADD_DRIVER = 123;
    //Referente al manejo de información de proveedor de combustible y/o aceite
    public final int REQUEST_CODE_ADD_PROVIDER_FUEL = 125;
    //Referente al manejo de información de responsable de mantenimiento.
    public final int REQUEST_CODE_ADD_RESPONSIBLE_ISSUE_MAINTENANCE = 128;
    //Referente al manejo de información de la persona quien reporto el problema a previo al mantenimiento.
    public final int REQUEST_CODE_ADD_ISSUE_MAINTENANCE_REPORTED_BY_PERSON = 129;
    //Manejo de mostración de 'tarea' asociado a un reporte de mantenimiento.
    public final int REQUEST_CODE_ADD_ASSOCIATED_TASK_ISSUE_MAINTENANCE = 126;
    //Manejo de resultados Inspección de Neumáticos modulo 'Descripción de recursos'
    public final int REQUEST_CODE_ADD_DEPTH_INSPECTION_TIRE_SCHEME = 126;
    //Inicio de sesión.
    public final int REQUEST_CODE_LOGIN_WITH_ACCOUNT_ID = 120;
    //Configuración
    public final int LOCATION_SETTINGS = 1;
    //Máximo cantidad de imagenes permitidas por reporte de checklist.
    public final int COUNT_IMAGES_LIST_EVALUATION_RESULT = 6;
    //Máximo de fotografía por inspección de Neumático.
    public final int COUNT_IMAGES_ALLOWED_DEPTH_INSPECTION = 4;
    //Número que representa el límite de tamaño permitido para las imagenes del modulo de checklist que tomen en cuenta escoger fotografía desde la galería.
    public final int SIZE_IMAGE_PICTURE_ALLOWED_EVALUATION_FROM_GALLERY = 8000000;
    //Códigos para agregar imagenes en el modulo checklist
    public final int CAMERA_PIC_REQUEST = 3;
    public final int GALERY_PIC_REQUEST = 2;
    //Códigos referentes a la capacidad de búsqueda de documento por código QR/Barras.
    public final int ZBAR_CAMERA_PERMISSION = 1;
    public final int REQUEST_CODE_SCAN_QR_CODE = 2;
    //Mostración principal del scanner.
    public final String CLASS_ACTION_SHOW_REPORT_QR_SCANNED = "showReport";
    //Texto esperado en la url del código QR.
    public final String URL_TORBEZA_QR = "torbeza";
    //endregion

    //region Methods

    /**
     * Mediante este método se asigna la interfaz que se utilizará para la sincronización del historial de logs.
     *
     * @param iListenerResponseServiceSyncLogHistory
     */
    public void implementListenerServiceSyncLogHistory(IListenerResponseServiceSyncLogHistory iListenerResponseServiceSyncLogHistory) {
        this.iListenerResponseServiceSyncLogHistory = iListenerResponseServiceSyncLogHistory;
    }

    /**
     * Mediante este método se asigna la interfaz que se utilizará para calcular el KM registrado actualmente con el del último registro
     * referente al Vehículo seleccionado.
     *
     * @param iListenerResponseServiceStatusOdometer
     */
    public void implementListenerServiceStatusOdometer(IListenerResponseServiceStatusOdometer iListenerResponseServiceStatusOdometer) {
        this.iListenerResponseServiceStatusOdometer = iListenerResponseServiceStatusOdometer;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para el inicio de sesión para el usuario actual.
     *
     * @param iListenerResponseServiceLogin
     */
    public void implementListenerServiceLogin(IListenerResponseServiceLogin iListenerResponseServiceLogin) {
        this.iListenerResponseServiceLogin = iListenerResponseServiceLogin;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder solicitar las operaciones referente a identificar el código QR de un reporte.
     *
     * @param iListenerResponseServiceImageQRCode
     */
    public void implementListenerServiceDataQrCode(IListenerResponseServiceImageQRCode iListenerResponseServiceImageQRCode) {
        this.iListenerResponseServiceImageQRCode = iListenerResponseServiceImageQRCode;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder por Número de REporte obtener cualquier reporte de tipo combustible (recientes| todos).
     *
     * @param iListenerResponseServiceGetFuelReportByNumber
     */
    public void implementListenerServiceGetFuelReportByNumber(IListenerResponseServiceGetFuelReportByNumber iListenerResponseServiceGetFuelReportByNumber) {
        this.iListenerResponseServiceGetFuelReportByNumber = iListenerResponseServiceGetFuelReportByNumber;
    }

    /**
     * Mediante este método se asigna la interfaz que se utilizará para conocer el estado de la conexión de la Red del Dispositivo.
     *
     * @param iListenerStatusNetworkConnectionBroadcastReceiver
     */
    public void implementListenerStatusNetworkConnectionBroadcastReceiver(IListenerStatusNetworkConnectionBroadcastReceiver iListenerStatusNetworkConnectionBroadcastReceiver) {
        // The receiver reads this field at each event, not at registration. A listener set after
        // onResume still gets the next network change.
        this.iListenerStatusNetworkConnectionBroadcastReceiver = iListenerStatusNetworkConnectionBroadcastReceiver;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder validar los permisos del usuario en la aplicación.
     * @param iListenerResponseServicePermissionsUser
     */
    public void implementListenerServicePermissionsUser(IListenerResponseServicePermissionsUser iListenerResponseServicePermissionsUser) {
        this.iListenerResponseServicePermissionsUser = iListenerResponseServicePermissionsUser;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder validar los permisos del usuario referente a la inspección de neumáticos.
     * @param iListenerResponseServicePermissionsTireUser
     */
    public void implementListenerServicePermissionTireUser(IListenerResponseServicePermissionsTireUser iListenerResponseServicePermissionsTireUser) {
        this.iListenerResponseServicePermissionsTireUser = iListenerResponseServicePermissionsTireUser;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder consumir las API's referente a los reportes de combustible y aceite.
     * @param iListenerResponseServiceFuelRecord
     */
    public void implementListenerServiceFuelrecord(IListenerResponseServiceFuelRecord iListenerResponseServiceFuelRecord) {
        this.iListenerResponseServiceFuelRecord = iListenerResponseServiceFuelRecord;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder consumir las API's referente a los reportes de mantenimientos.
     * @param iListenerResponseServiceIssueMaintenance
     */
    public void implementListenerServiceIssueMaintenance
    (IListenerResponseServiceIssueMaintenance iListenerResponseServiceIssueMaintenance) {
        this.iListenerResponseServiceIssueMaintenance = iListenerResponseServiceIssueMaintenance;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder obtener información del usuario sesión actual.
     * @param iListenerResponseRequestInformationUser
     */
    public void implementListenerRequestInformationFromCurrentUser(IListenerResponseRequestInformationUser iListenerResponseRequestInformationUser){
        this.iListenerResponseRequestInformationUser = iListenerResponseRequestInformationUser;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder consumir las API's referente a los reportes de inspección de neumáticos.
     * @param iListenerResponseServiceTire
     */
    public void implementListenerServiceTire(IListenerResponseServiceTire iListenerResponseServiceTire){
        this.iListenerResponseServiceTire = iListenerResponseServiceTire;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder consumir las API's referente a las operaciones que se puede realizar en la inspección de profundidad de neumáticos.
     * @param iListenerResponseServiceDepthInspection
     */
    public void implementListenerServiceDepthInspection
    (IListenerResponseServiceDepthInspection iListenerResponseServiceDepthInspection) {
        this.iListenerResponseServiceDepthInspection = iListenerResponseServiceDepthInspection;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder validar la capacidad del usuario de realizar una anulación de un reporte de checklist.
     * @param iListenerResponseServiceChecklistVoid
     */
    public void implementListenerServiceChecklistVoidPermission
    (IListenerResponseServicePermissionChecklistVoid iListenerResponseServiceChecklistVoid) {
        this.iListenerResponseServicePermissionChecklistVoid = iListenerResponseServiceChecklistVoid;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder obtener el informe de un reporte Checklist
     * @param iListenerResponseServiceChecklistReport
     */
    public void implementListenerServiceInformationHeaderChecklistReport
    (IListenerResponseServiceInformationHeaderChecklistReport iListenerResponseServiceChecklistReport) {
        this.iListenerResponseServiceInformationHeaderCheclistReport = iListenerResponseServiceChecklistReport;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder obtener el o los vehículos.
     * @param iListenerResponseServiceVehicle
     */
    public void implementListenerServiceVehicle(IListenerResponseServiceVehicle iListenerResponseServiceVehicle) {
        this.iListenerResponseServiceVehicle = iListenerResponseServiceVehicle;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder obtener la información reciente del vehículo referentes a la actualización del mismo.
     * @param iListenerResponseServiceUpdateVehicle
     */
    public void implementListenerServiceUpdateVehicle(IListenerResponseServiceUpdateVehicle iListenerResponseServiceUpdateVehicle) {
        this.iListenerResponseServiceUpdateVehicle = iListenerResponseServiceUpdateVehicle;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder obtener la hora actual del servidor.
     * @param iListenerResponseServiceDateTimeServer
     */
    public void implementListenerServiceDateTimeServer(IListenerResponseServiceDateTimeServer iListenerResponseServiceDateTimeServer) {
        this.iListenerResponseServiceDateTimeServer = iListenerResponseServiceDateTimeServer;
    }

    /**
     * Mediante este método se asigna la interfaz que se implementará para poder validar si existen imagenes relacionadas con el registro del checklist.
     * @param iListenerResponseRequestInformationImagesChecklistSaved
     */
    public void implementListenerRequestChecklistImagesResultSaved
    (IListenerResponseRequestInformationImagesChecklistSaved iListenerResponseRequestInformationImagesChecklistSaved) {
        this.iListenerResponseRequestInformationImagesChecklistSaved = iListenerResponseRequestInformationImagesChecklistSaved;
    }

    /*
     * Mediante este método se asigna la interfaz que se implementará para poder validar los permisos para puedan realizar registros de Kilometraje .
     * @param iListenerResponseServicePermissionCreateOdometerRecord
     */
    public void implementListenerServicePermissionCreateOdometerRecord
    (IListenerResponseServicePermissionCreateOdometerRecord iListenerResponseServicePermissionCreateOdometerRecord){
        this.iListenerResponseServicePermissionCreateOdometerRecord = iListenerResponseServicePermissionCreateOdometerRecord;
    }

    /**
     * Mediante este método se debe inicializar el motor JODA (Que se manejara en todas las vistas relacionadas con las fechas y horas.)
     * Y se inicializa el attributo que representará a la capa 'Presentador(Presenter)' en el patrón MVP.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first. Joda is initialised before any subclass code can build
        // dates, and the presenter is created last so it can bind to a fully created activity.
        super.onCreate(savedInstanceState);
        JodaTimeAndroid.init(this);
        //Se inicializa la referencia del presentador.
        iPresenterBase = new PresenterBase(this);

    }

    /**
     * Registra el Broadcast del estado de la Red del dispositivo.
     */
    private void registerBroadcastNetwork() {
        // The receiver is created and registered on every onResume and stored in a single field.
        // onStop unregisters whichever receiver the field holds at that time.
        try {
            if (this.broadcastReceiver != null) {
                unregisterReceiver(this.broadcastReceiver);
                this.broadcastReceiver = null;
            }
            this.broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // The "sync in progress" flag lives in App, so it is shared by every activity.
                    // A new register is pulled from the database only when no other screen is
                    // already syncing. The network listener below is notified either way.
                    if (!App.getInstance().isHasTaskProcessingSyncronizationResult()) {
                        validateBDRegistersToSync();
                    }
                    // Without a network listener only the sync attempt above runs. The connection
                    // state is read again through Utils instead of from the intent extras.
                    if (iListenerStatusNetworkConnectionBroadcastReceiver != null) {
                        if (Utils.checkInternetConection(BaseActivity.this)) {
                            iListenerStatusNetworkConnectionBroadcastReceiver.onDeviceHasNetworkConnection();
                        } else {
                            iListenerStatusNetworkConnectionBroadcastReceiver.onDeviceDontHasNetworkConnection();
                        }
                    }
                }

            };
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state
            // right away. As a result onReceive, and a sync attempt, run once on every onResume as
            // well as on each later network change.
            final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception ex) {
            // If registration throws before the receiver is assigned, broadcastReceiver is null
            // here. Building this metadata then throws again.
            Map<String, String> metaData = new HashMap<>();
            metaData.put("BroadcastReceiver", this.broadcastReceiver.toString());
            // The empty anonymous Object is used only to get its enclosing method's name. Here
            // that is "registerBroadcastNetwork", which is logged together with the class name.
            Utils.UtilsLogService(metaData, ex, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Handles one pending register per call, while App's list holds none. It reads the first stored
     * register and dispatches it; its row stays in the database until the register's answer comes
     * (BussinessLogicBase removes it then), so an upload that never ends is sent again later. A
     * register whose type is not "1", "2" or "3" is removed from the database without being queued.
     * The database is touched only when Utils reports a connection. It is opened on the application
     * context and closed on every path through this block.
     */
    private void validateBDRegistersToSync() {
        // The application context is used so the database helper does not hold on to this
        // activity.
        if (Utils.checkInternetConection(App.getInstance().getContext())) {
            SQLiteHelperAppDB db = new SQLiteHelperAppDB(App.getInstance().getContext());
            // getAllRegistersToSync() is called twice, once for the size check and once for the
            // element. Both calls read the same table, so index 0 is the oldest row the helper
            // returns at that moment. A register still in App's list may have been read from here
            // and not be answered yet, so no row is picked while the list holds one.
            if (db.getAllRegistersToSync().size() > 0 && App.getInstance().getRegisterToSyncList().isEmpty()) {
                // The cast assumes the helper's list holds RegisterToSync objects. Any other
                // element type fails here with ClassCastException.
                RegisterToSync registerToSync = db.getAllRegistersToSync().get(0);
                validateTypeRegisterToSync(registerToSync);
            }
            db.close();
        }

    }

    // Tipos: "1" evaluación de checklist, "2" registro de combustible, "3" mantenimiento.
    private void validateTypeRegisterToSync(RegisterToSync registerToSync) {
        switch (registerToSync.getTipo()) {
            case "1":
                // The register is appended to App's list, which the caller found empty, so the
                // sync methods, which always send the head of the list, send this one.
                App.getInstance().getRegisterToSyncList().add(registerToSync);
                syncEvaluationResult();
                break;
            case "2":
                App.getInstance().getRegisterToSyncList().add(registerToSync);
                syncFuelRecordResult();
                break;
            case "3":
                App.getInstance().getRegisterToSyncList().add(registerToSync);
                syncIssueMaintenanceResult();
                break;
            default:
                new SQLiteHelperAppDB(App.getInstance().getContext()).deleteRegisterToSyncByID(registerToSync);
        }
    }

    /**
     * Mediante este método se cambiará la transformación del editext para mostrar u ocultar la contraseña del usuario.
     *
     * @param fieldContentPassword
     */
    public void showOrHideFieldPassword(EditText fieldContentPassword) {
        // The check compares the simple class name. Only a PasswordTransformationMethod switches
        // the field to plain single-line text. Any other method, including a subclass with a
        // different name, switches it to masked.
        if (fieldContentPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
            fieldContentPassword.setTransformationMethod(new SingleLineTransformationMethod());
        } else {
            fieldContentPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
        // The cursor is put back at the end of the text after the transformation is swapped, e.g.
        // at position 8 for an 8-character password.
        fieldContentPassword.setSelection(fieldContentPassword.getText().length());
    }

    /**
     * This overload re-dispatches whatever is already at the head of App's list. It does not touch
     * the database. The list must be non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public void validateTypeRegisterToSync() {
        switch (App.getInstance().getRegisterToSyncList().get(0).getTipo()) {
            case "1":
                syncEvaluationResult();
                break;
            case "2":
                syncFuelRecordResult();
                break;
            case "3":
                syncIssueMaintenanceResult();
                break;
        }
    }

    /**
     * Se elimina el registro del Broadcast del estado de la Red del Dispositivo.
     */
    @Override
    protected void onStop() {
        try {
            if (this.broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ex) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. This happens, for example, when registration failed in onResume. The
            // exception is caught so onStop always reaches super.onStop().
            Log.e("warn", ex.getMessage());
        }
        this.broadcastReceiver = null;
        // The receiver is removed before the activity is stopped. Network events therefore no
        // longer reach a stopped screen.
        super.onStop();
    }

    /**
     * Mediante este método se evita mostrar automaticamente el input manager / teclado en pantalla.
     */
    public void avoidShowInputManagerKeyBoard() {
        // This acts on the activity App holds as current, which need not be this one. If App holds
        // none, nothing is changed.
        if (App.getInstance().getActivity() != null) {
            App.getInstance().getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

    }

    /**
     * Se valida de que el dispositivo sea una tablet o no.
     *
     * @return
     */
    public boolean isTablet() {
        return Utils.isTablet(this);
    }

    /**
     * Mediante este método al invocar al método de Utils se obtiene el arriba tamaño de la superíor de la lista.
     *
     * @return
     */
    public int listTopSize() {
        return Utils.getListTopScreen(this);
    }

    /**
     * Mediante este método se obtiene la alerta de tipo amarilla(Warning) para la notificación.
     */
    protected void showExpandableAlertWarning(String message, int resourceIdIcon) {
        // 5000L keeps the alert on screen for 5 seconds unless it is swiped away.
        Alerter.create(this)
                .setText(message)
                .setDuration(5000L)
                .setBackgroundColorRes(R.color.colorOrange)
                .setIcon(resourceIdIcon)
                .enableSwipeToDismiss()
                .show();
    }

    /**
     * Mediante este método se obtiene la alerta de tipo azul/rojo para la notificación.
     *
     * @param resourceIdIcon
     * @param isErrorStatusNotice
     */
    protected void showExpandableAlert(String message, int resourceIdIcon, boolean isErrorStatusNotice) {
        // The flag only selects the colour: error colour for failures, primary dark for normal
        // notices. Duration and swipe behaviour are the same in both cases.
        Alerter.create(this)
                .setText(message)
                .setDuration(5000L)
                .setBackgroundColorRes(isErrorStatusNotice ? R.color.colorError : R.color.colorPrimaryDark)
                .setIcon(resourceIdIcon)
                .enableSwipeToDismiss()
                .show();
    }
    /**
     * Por medio de este método se solicita al presentador sincronizar el registro de una evaluación de checklist
     * pendiente.
     */
    public void syncEvaluationResult() {
        // Single-flight guard. The flag is raised before the presenter is called, so a second
        // trigger cannot start a parallel upload. Nothing in this class lowers it again, so the
        // end of the sync must clear it. Otherwise every later sync attempt is skipped.
        if (!App.getInstance().isHasTaskProcessingSyncronizationResult()) {
            if (App.getInstance().getRegisterToSyncList().size() > 0) {
                App.getInstance().setHasTaskProcessingSyncronizationResult(true);
                // The queued data is a JSON string parsed with Gson. The checklist type id and
                // vehicle code are stored in App before the upload. Code handling the presenter's
                // response can then read which evaluation is in flight.
                CheckListResultEvaluation checkListResultEvaluationBD = new Gson().fromJson(App.getInstance().getRegisterToSyncList().get(0).getData(), CheckListResultEvaluation.class);
                App.getInstance().setCodeCurrentTypeCheckListEvaluationResultToSync(String.valueOf(checkListResultEvaluationBD.getChecklistTypeId()));
                App.getInstance().setCurrentVehicleCodeChecklistEvaluationResultToSync(checkListResultEvaluationBD.vehicleCode);
                // iPresenterBase is assigned only in onCreate. Calls that arrive earlier get a
                // fresh PresenterBase bound to this activity, so the upload still happens.
                if (iPresenterBase != null) {
                    iPresenterBase.syncEvaluationResult(App.getInstance().getRegisterToSyncList().get(0));
                } else {
                    new PresenterBase(this).syncEvaluationResult(App.getInstance().getRegisterToSyncList().get(0));
                }
            }
        }
    }

    /**
     * Por medio de este método se solicita al presentador sincronizar el registro de un informe de combustible pendiente.
     */
    public void syncFuelRecordResult() {
        if (!App.getInstance().isHasTaskProcessingSyncronizationResult()) {
            if (App.getInstance().getRegisterToSyncList().size() > 0) {
                App.getInstance().setHasTaskProcessingSyncronizationResult(true);
                // A record with an id goes to the modify endpoint. A record without an id is
                // treated as a new fuel record.
                FuelRecordToModify fuelRecordToModify = new Gson().fromJson(App.getInstance().getRegisterToSyncList().get(0).getData(), FuelRecordToModify.class);
                if (fuelRecordToModify.getId() != null) {
                    if (iPresenterBase != null) {
                        iPresenterBase.syncFuelRecordToModify(App.getInstance().getRegisterToSyncList().get(0));
                    } else {
                        new PresenterBase(this).syncFuelRecordToModify(App.getInstance().getRegisterToSyncList().get(0));
                    }
                } else {
                    // The same JSON is parsed a second time, so the id is still null here. The
                    // branch always sends the register as a creation.
                    fuelRecordToModify = new Gson().fromJson(App.getInstance().getRegisterToSyncList().get(0).getData(), FuelRecordToModify.class);
                    if (fuelRecordToModify.getId() == null) {
                        if (iPresenterBase != null) {
                            iPresenterBase.syncFuelRecordResult(App.getInstance().getRegisterToSyncList().get(0));
                        } else {
                            new PresenterBase(this).syncFuelRecordResult(App.getInstance().getRegisterToSyncList().get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Por medio de este método al existir mas de un resultado processado el Presentador será asignado por medio de la interfaz que lo implementará
     * para realizar la obtención de los datos necesarios y hacer la solicutd de sincronización de ellos.
     */
    private void syncIssueMaintenanceResult() {
        // Same guard as the other sync methods. If the flag is already raised, or App's list is
        // empty, this call does nothing and the register waits in the list.
        if (!App.getInstance().isHasTaskProcessingSyncronizationResult()) {
            if (App.getInstance().getRegisterToSyncList().size() > 0) {
                App.getInstance().setHasTaskProcessingSyncronizationResult(true);
                Gson gson = new Gson();
                // The maintenance package doubles as create and update. When it carries an
                // issue-maintenance-to-modify it is sent as an update, otherwise as a new report.
                PackageIssueMaintenanceModify package_ = gson.fromJson(App.getInstance().getRegisterToSyncList().get(0).getData(), PackageIssueMaintenanceModify.class);
                if (package_.getIssueMaintenanceToModify() != null) {
                    if (iPresenterBase != null) {
                        iPresenterBase.syncIssueMaintenanceToModify(App.getInstance().getRegisterToSyncList().get(0));
                    } else {
                        new PresenterBase(this).syncIssueMaintenanceToModify(App.getInstance().getRegisterToSyncList().get(0));
                    }
                } else {
                    if (iPresenterBase != null) {
                        iPresenterBase.syncIssueMaintenanceResult(App.getInstance().getRegisterToSyncList().get(0));
                    } else {
                        new PresenterBase(this).syncIssueMaintenanceResult(App.getInstance().getRegisterToSyncList().get(0));
                    }
                }
            }
        }
    }

    /**
     * Por medio de este método se solicita al presentador guardar todas las imagenes del resultado de checklist actual.
     *
     * @param list
     */
    public void saveCurrentAllImageResultChecklist(List<CheckListResultImage> list) {
        // Falls back to a new presenter when iPresenterBase is null, so images can be saved even
        // before onCreate has run.
        if (iPresenterBase != null) {
            iPresenterBase.saveCurrentAllImageResultChecklist(list);
        } else {
            new PresenterBase(this).saveCurrentAllImageResultChecklist(list);
        }
    }

    /**
     * Por medio de este método se realiza una comprobación de existencia de algún resultado de checklist guardado en las imagenes
     * de la base de datos.
     */
    public void getChecklistResultImagesSavedInstance() {
        if (iPresenterBase != null) {
            iPresenterBase.getChecklistResultImagesSavedInstance();
        } else {
            new PresenterBase(this).getChecklistResultImagesSavedInstance();
        }
    }

    /**
     * Por medio de este método se eliminará todas las imagenes consecuentes a un resultado de checklist de una base de datos.
     */
    public void deleteAllImagesCurrentChecklist() {
        // Unlike the image methods above, this has no fallback presenter. It may only be called
        // after onCreate, or it throws NullPointerException. The same holds for every method below
        // that calls iPresenterBase directly.
        iPresenterBase.deleteAllImagesCurrentChecklist();
    }

    /**
     * Por medio de este método se elimina un registro de la lista de sincronización de Checklist en la base de datos.
     *
     * @param id
     */
    public void deleteRegisterToSyncChecklistByID(String id) {
        iPresenterBase.deleteRegisterToSyncChecklistByID(id);
    }

    /**
     * Por medio de este método se oculta el Input Manager del teclado.
     */
    public void hideInputManager() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden twice. The first call uses the decor view's token and the
            // second the focused view's token, which covers both a window-level and a view-level
            // IME session.
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

            if (this.getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Map<String, String> metaData = new HashMap<>();
            // The catch block calls getWindow() again to build the log metadata, so it relies on
            // the window being available.
            metaData.put("windowDecorView", this.getWindow().getDecorView().toString());
            Utils.UtilsLogService(metaData, ex, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

    }

    /**
     * Por medio de este método se oculta el teclado del diálogo que contiene la vista dada.
     */
    public void hideInputManagerFromDialog(View view) {
        InputMethodManager imm = (InputMethodManager) App.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the dialog that holds the view; a keyboard already hidden stays
        // hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Por medio de este método al ser pasada los datos del odometro (km) y la fecha de creación del registro se validará cual es el
     * último de registro referente al km y a la fecha para saber cual es actual y validado en el servidor.
     *
     * @param currentOdometer
     * @param stringDateConverted
     */
    public void validateStatusOdometer(String currentOdometer, String stringDateConverted, String currentVehicleCode) {
        iPresenterBase.validateStatusOdometer(currentOdometer, stringDateConverted, currentVehicleCode);

    }

    /**
     * Por medio de este método se solicita y se obtiene la hora actual del servidor en base al cliente.
     */
    public void getCurrentTimeUser() {
        iPresenterBase.getCurrentTimeUser();
    }

    /**
     * Por medio de este método al ser pasada el número de reporte como parámetro se estableceran los puntos de referencia necesarios para poder obtener
     * el infrome de combustible cual se requiera.
     *
     * @param reportNumber
     */
    public void getFuelReportByNumber(String reportNumber) {
        iPresenterBase.getFuelReportByNumber(reportNumber);
    }

    /**
     * Por medio de este método se Solicitará el reporte de la lectura de la inspección de Neumáticos.
     *
     * @param reportNumber
     * @param vehicleCode
     */
    public void getDepthInspectionToModify(String reportNumber, String vehicleCode) {
        iPresenterBase.getDepthInspectionToModify(reportNumber, vehicleCode);
    }

    /**
     * Por medio de este método se Solicitará el reporte del registro de un mantenimiento Preventivo/Correctivo por medio del número de reporte.
     *
     * @param reportNumber
     */
    public void getIssueMaintenanceReportByNumber(String reportNumber) {
        iPresenterBase.getIssueMaintenanceReportByNumber(reportNumber);
    }

    /**
     * Por medio de este método se Solicitará el reporte del registro de mantenimiento a modificar.
     *
     * @param reportNumber
     */
    public void getIssueMaintenanceReportToModify(String reportNumber) {
        iPresenterBase.getIssueMaintenanceReportToModify(reportNumber);
    }

    /**
     * Por medio de este método al ser pasada el número de reporte como parámetro se estableceran los puntos de referencia necesarios para poder obtener
     * el infrome de checklist cual se requiera.
     *
     * @param reportNumber
     */
    public void getInformationHeaderChecklistReport(String reportNumber) {
        iPresenterBase.getInformationHeaderChecklistReport(reportNumber);
    }

    /**
     * Por medio de este método al se se acompaña el parámetro con el código del vehículo para obtener el esquema del mismo.
     *
     * @param currentVehicleCode
     */
    public void getSchemeVehicle(String currentVehicleCode) {
        iPresenterBase.getSchemeVehicle(currentVehicleCode);
    }


    /**
     * Por medio de este método se inicia, tras un segundo, la tarea asíncrona de sincronización de evaluaciones
     * si no hay otra sincronización en proceso.
     */
    public void validateTailRegisterResult() {
        if (!App.getInstance().isHasTaskProcessingSyncronizationResult()) {
            // The flag is checked when this is called, not when the task runs. A sync that starts
            // during the 1000 ms delay does not stop TaskSynchronizationEvaluations. The Handler
            // posts to the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new TaskSynchronizationEvaluations().execute("");
                }
            }, 1000);
        }
    }

    /**
     * Mediante este método se limpiaran las variables globales que acopiaban los datos del odometro y fecha de un registro actual a modificar
     */
    public void clearCurrentDataTempDepthInspectionVehicle() {
        // The early return only skips the setter when the value is already null. The end state is
        // null either way.
        if (App.getInstance().getTempOdometerAndDateCreationRegisteredToDephtInspection() == null) {
            return;
        }
        App.getInstance().setTempOdometerAndDateCreationRegisteredToDephtInspection(null);
    }

    /**
     * Por medio de este método al ser pasada el código de vehículo como parámetro se solicita la información
     * del vehículo correspondiente.
     *
     * @param vehicleCode
     */
    public void getInformationVehicleByCode(String vehicleCode) {
        iPresenterBase.getInformationVehicleByCode(vehicleCode);
    }

    /**
     * Por medio de este método al ser pasada el ID del vehículo como parámetro se solicita la información
     * del vehículo correspondiente.
     *
     * @param vehicleId
     */
    public void getInformationVehicleById(int vehicleId) {
        iPresenterBase.getInformationVehicleById(vehicleId);
    }

    /**
     * Por medio de este método al ser pasada una solicitud de operación sobre un registro/reporte de combustible/aceite se validará si
     * el usuario actual tiene permiso éste pido.
     *
     * @param specificPermission
     * @param reportNumber
     */
    public void validateFuelRecordPermissions(Constants.fuelPermissionRequested specificPermission, String reportNumber) {
        iPresenterBase.validateFuelRecordPermissions(specificPermission, reportNumber);
    }

    /**
     * Por medio de este método al ser pasada una solicitud de validación de permiso `Crear checklist` se validará si
     * el usuario actual tiene permiso éste pido.
     */
    public void validateChecklistPermission() {
        iPresenterBase.validateChecklistCreationPermission();
    }

    /**
     * Por medio de este método al se pasará una solicitud de operación para validación de permiso referente al módulo registro de odometro.
     */
    public void validateCreateOdometerPermission(Constants.moduleRequestPermission specificModulePermissionRequest) {
        iPresenterBase.validateCreateOdometerPermission(specificModulePermissionRequest);
    }

    /**
     * Por medio de este método al ser pasada una solicitud de validación de permiso `Anular checklist` se validará si
     * el usuario actual tiene permiso éste pido.
     */
    public void validateChecklistVoidPermission() {
        iPresenterBase.validateChecklistVoidPermission();

    }

    /**
     * Por medio de este método al ser pasada una solicitud de operación sobre un registro/reporte referente a la inspección de neumático se validará si
     * el usuario actual tiene permiso éste pido.
     *
     * @param specificPermission
     * @param reportNumber
     * @param vehicleCode
     */
    public void validateTirePermission(Constants.tirePermissionRequested specificPermission, String reportNumber, String vehicleCode) {
        iPresenterBase.validateTirePermission(specificPermission, reportNumber, vehicleCode);
    }

    /**
     * Por medio de este método se limpiara cualquier actividad abierta diferente.
     *
     * @param origin       Contexto en el que se esta actualmente
     * @param destinyClass Clase destino.
     */
    public void newIntentClearTopFlag(Context origin, Class destinyClass) {
        Intent intentToDestinyClass = new Intent(origin, destinyClass);
        // CLEAR_TOP finishes the activities above an existing instance of the destination in its
        // task. NEW_TASK allows the launch to also follow a non-activity origin.
        intentToDestinyClass = intentToDestinyClass.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentToDestinyClass = intentToDestinyClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentToDestinyClass);
    }

    /**
     * Por medio de este método se muestra una notificación push. Que validará el resultado y notifica
     * al usuario que están subidos a la plataforma web.
     *
     * @param stringMessage Mensaje a mostrar para el usuario.
     */
    public void showNotificationSyncResultWasSuccess(String stringMessage) {
        // Notifications are built on App's stored context and activity. When none is stored, this
        // activity is registered as both before they are used.
        if (App.getInstance().getActivity() == null) {
            App.getInstance().setContext(this);
            App.getInstance().setActivity(this);
        }
        try {
            Notification.Builder builder = new Notification.Builder(App.getInstance().getContext());
            builder.setContentTitle(App.getInstance().getContext().getString(R.string.tittle_sync_success));
            builder.setContentText(stringMessage);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // The vibration pattern alternates off and on in milliseconds. Here that is a 1 s
            // wait, 1 s buzz, 1 s wait, 1 s buzz and 1 s wait: two buzzes over 5 s.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // Notification.Builder.setColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(App.getInstance().getContext().getResources().getColor(R.color.colorPrimaryDark));
            }
            builder.setSmallIcon(R.drawable.iconcloudfleetpushnotifications);
            Notification builtNotification = builder.build();
            NotificationManager notificationManager = (NotificationManager) App.getInstance().getActivity().getSystemService(NOTIFICATION_SERVICE);
            // AUTO_CANCEL removes the notification when the user taps it.
            builtNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (notificationManager != null) {
                // The id is fixed at 0, so each new success notification replaces the previous one
                // instead of stacking.
                notificationManager.notify(0, builtNotification);
            }
        } catch (Exception ex) {
            // The metadata map is left empty. Only the exception, the class name and this method's
            // name are logged.
            Map<String, String> metaData = new HashMap<>();
            Utils.UtilsLogService(metaData, ex, null, this.getClass().getName(), new Object() {
            }.getClass().getEnclosingMethod().getName());
        }
    }

    /**
     * Por medio de este método se solicitará el nombre y su id del usuario de la sesión actual.
     */
    public void getStaffnameAndStaffIdFromCurrentUser() {
        iPresenterBase.getStaffnameAndStaffIdFromCurrentUser();
    }

    /**
     * Por medio de este método se solicitará el conductor por el nombre.
     *
     * @param staffName
     */
    public void getStaffByName(String staffName) {
        iPresenterBase.getStaffByName(staffName);
    }

    /**
     * Por de este método se obtiene el qr correspondiente al número de reporte.
     *
     * @param reportNumber
     */
    public void getImageQRFromReportNumber(String reportNumber) {
        iPresenterBase.getImageQRFromReportNumber(reportNumber);
    }

    /**
     * Por medio de este método se eliminará un reporte de combustible por medio de un número de reporte.
     *
     * @param reportNumber
     */
    public void deleteFuelReport(String reportNumber) {
        iPresenterBase.deleteFuelReport(reportNumber);
    }

    /**
     * Por medio de este método se eliminará un registro/reporte de mantenimiento.
     *
     * @param reportNumber
     */
    private void deleteIssueMaintenance(String reportNumber) {
        iPresenterBase.deleteIssueMaintenance(reportNumber);
    }

    /**
     * Por medio de este método al ser pasada una solicitud de operación sobre un registro/reporte referente al mantenimiento de vehículos/recursos se valida si
     * el usuario actual tiene permiso éste pido.
     *
     * @param specificPermission
     * @param reportNumber
     */
    public void validateIssueMaintenancePermission(Constants.maintenancePermissionRequested specificPermission, String reportNumber) {
        iPresenterBase.validateIssueMaintenancePermission(specificPermission, reportNumber);
    }

    /**
     * Por medio de este método se ajusta la ventana del diálogo recibido al tamaño completo de la pantalla.
     */
    public void fullSizeDialogWindow(AlertDialog alertDialog, Dialog dialog) {
        if (alertDialog != null) {
            // When alertDialog is non-null, dialog is ignored. When alertDialog is null, dialog
            // must be non-null. Both are stretched to MATCH_PARENT in width and height.
            alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }
    //endregion

    //region onEvents
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered after super.onResume, so a sync attempt triggered by the
        // sticky broadcast runs on a resumed activity.
        registerBroadcastNetwork();
    }

    @Override
    protected void onDestroy() {
        // Nothing is released here. Receiver cleanup happens only in onStop.
        super.onDestroy();
    }
    //endregion

    //region login
    public void login(String username, String password, String accountId, boolean isBorder, boolean isFromAccountIdEdit) {
        iPresenterBase.login(username, password, accountId, isBorder, isFromAccountIdEdit);
    }
    //endregion

    //region Override InterfaceListener de Network.

    /**
     * Mediante este método se consultará la última cuenta de usuario guardada en las Base de datos.
     *
     * @return
     */
    public String getAccountIdSession() {
        return iPresenterBase.getAccountIdSession();
    }

    /**
     * Mediante este método se respeta el SRP para cada Activity que necesite avisar o Notificar al usuario de alguna alerta.
     */
    @Override
    public void onDeviceDontHaveNetworkConnection(String stringMessage) {
        // The passed message is not shown. The alert always uses the fixed network-error string.
        showExpandableAlert(getString(R.string.message_error_connection_network), R.drawable.alerter_ic_notifications, true);
    }
    //endregion

    //region Override InterfaceListener de Evaluation.

    /**
     * Por medio de este método se muestra la alerta de error genérico cuando el resultado de la evaluación es nulo.
     */
    @Override
    public void onCheckListEvaluationResultNull() {
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Por medio de este método se muestra el la falla de solicitud de comunicación con el API.
     *
     * @param locmessageFailure
     */
    @Override
    public void onApiCheckListEvaluationResultResponseFailure(String locmessageFailure) {
        // Sync result listeners are kept in App, not in this activity. The outcome reaches
        // whichever screen registered last, and is dropped if none did.
        if (App.getInstance().getiListenerResponseServiceSyncResultsEvaluation() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsEvaluation().onApiCheckListEvaluationResultResponseFailureView(locmessageFailure);
        }
    }

    /**
     * Por medio de este método se muestra indicaciones de la respuesta de satisfacción del API.
     *
     * @param tailServiceCode
     * @param stringMessage   Mensaje json generales.
     */
    @Override
    public void onApiCheckListEvaluationResultResponseSuccess(String tailServiceCode, String stringMessage) {
        // The system notification is shown first, even when no screen listens for the result.
        showNotificationSyncResultWasSuccess(App.getInstance().getContext().getString(R.string.message_result_evaluation_post_sync));
        if (App.getInstance().getiListenerResponseServiceSyncResultsEvaluation() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsEvaluation().onApiCheckListEvaluationResultResponseSuccessView(tailServiceCode, stringMessage);
        }
    }

    /**
     * Por medio de este método se registra y notifica la falla de sincronización por falta de Red.
     */
    @Override
    public void onCheckListEvaluationSyncFailureNetwork() {
        // Network sync failures are logged under the sync tag before the listener, if any, is
        // told.
        Log.i(App.getInstance().getContext().getString(R.string.tittle_log_sync), App.getInstance().getContext().getString(R.string.message_log_service_sync_error_network_unavailable));
        if (App.getInstance().getiListenerResponseServiceSyncResultsEvaluation() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsEvaluation().onCheckListEvaluationSyncFailureNetworkView();
        }
    }

    @Override
    public void onFieldVehicleOdometerEmpty() {
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications, true);
    }

    /**
     * Por medio de este método al enviarse el parámetro que responderá si la validación del kilometraje del vehículo es correcta.
     */
    @Override
    public void onApiValidateStatusOdometerResponseIsRigth() {
        // This success path checks the listener, but the two paths below do not.
        // implementListenerServiceStatusOdometer must be called before validateStatusOdometer, or
        // an error response throws NullPointerException.
        if (iListenerResponseServiceStatusOdometer != null) {
            iListenerResponseServiceStatusOdometer.onApiValidateStatusOdometerResponseRigth();
        }
    }

    /**
     * Por medio de este método se mostrará el mensaje de error del servidor.
     *
     * @param stringMessageServerError
     */
    @Override
    public void onApiValidateStatusOdometerResponseIsNotRigth(String stringMessageServerError) {
        iListenerResponseServiceStatusOdometer.onApiValidateStatusOdometerResponseNotRigth(stringMessageServerError);
    }

    /**
     * Por medio de este método se muestra mensaje de error de la falla del servidor.
     *
     * @param localMessageFailureApiResponse
     */
    @Override
    public void onApiValidateStatusOdometerResponseFailure(String localMessageFailureApiResponse) {
        iListenerResponseServiceStatusOdometer.onApiValidateStatusOdometerResponseError(localMessageFailureApiResponse);
    }
    //endregion

    //region Override Interface Login
    @Override
    public void onLoginResponseSuccess() {
        // All login callbacks call iListenerResponseServiceLogin without a null check.
        // implementListenerServiceLogin must be called before login() or any field validation.
        iListenerResponseServiceLogin.onLoginSuccess();
    }

    @Override
    public void onLoginResonseError(String message) {
        iListenerResponseServiceLogin.onLoginError(message);
    }

    @Override
    public void onLoginResponseInvalidUser(String message) {
        iListenerResponseServiceLogin.onLoginInvalidUser(message);
    }

    @Override
    public void onFieldUserNameEmpty() {
        iListenerResponseServiceLogin.onFieldUserNameEmpty();
    }

    @Override
    public void onFieldPasswordEmpty() {
        iListenerResponseServiceLogin.onFieldPasswordEmpty();
    }

    @Override
    public void onFieldAccountIdEmpty() {
        iListenerResponseServiceLogin.onFieldAccountIdEmpty();
    }

    @Override
    public void onAllFieldsEmpty() {
        iListenerResponseServiceLogin.onAllFieldsEmpty();
    }
    //endregion

    //region Override InterfaceListener ImageQR

    /**
     * Por medio de este método se captura si el número de reporte se encuentra vacío
     */
    @Override
    public void onFieldNumberReportEmpty(String message) {
        // The QR callbacks have no null check. implementListenerServiceDataQrCode must be called
        // before getImageQRFromReportNumber.
        iListenerResponseServiceImageQRCode.onFieldNumberReportEmtpyView(message);
    }

    /**
     * Por medio de este método en la respuesta de éxito se obtiene el código QR(base 64) referente al número de reporte.
     */
    @Override
    public void onApiGetImageQRCodeResponseSuccess(String tailServiceQrImage) {
        iListenerResponseServiceImageQRCode.onApiGetImageQRCodeResponseSuccessView(tailServiceQrImage);
    }

    /**
     * Por medio de este método en la respuesta de error se manda o envia el mensaje referente al error de la API en el servidor.
     */
    @Override
    public void onApiGetImageQRCodeResponseError(String locMessageErrorServiceApi) {
        iListenerResponseServiceImageQRCode.onApiGetImageQRCodeResponseErrorView(locMessageErrorServiceApi);
    }

    //endregion

    //region Override InterfaceListener FuelReport

    /**
     * Por medio de este método se enviará en la respuesta de éxito el objeto reporte de combustible por el número de reporte.
     *
     * @param fuelReportRecent
     */
    @Override
    public void onApiGetFuelReportByNumberResponseSuccess(FuelReport fuelReportRecent) {
        if (iListenerResponseServiceGetFuelReportByNumber != null) {
            iListenerResponseServiceGetFuelReportByNumber.onApiGetFuelReportByNumberResponseSuccessView(fuelReportRecent);
        }
    }

    /**
     * Por medio de este método se enviará en la respuesta de error el texto generado por el servidor.
     *
     * @param locMessageErrorServiceApi
     */
    @Override
    public void onApiGetFuelReportByNumberResponseError(String locMessageErrorServiceApi) {
        if (iListenerResponseServiceGetFuelReportByNumber != null) {
            iListenerResponseServiceGetFuelReportByNumber.onApiGetFuelReportByNumberResponseErrorView(locMessageErrorServiceApi);
        }
    }

    @Override
    public void onApiGetFuelReportByNumberResponseFailure(String LocMessageFailureServiceApi) {
        if (iListenerResponseServiceGetFuelReportByNumber != null) {
            iListenerResponseServiceGetFuelReportByNumber.onApiGetFuelReportByNumberResponseFailureView(LocMessageFailureServiceApi);
        }
    }

    /**
     * Por medio de este método se Activará el atributo para que el Activitys/clases por cada EP lleve el control necesario para poder usar esa respuesta.
     *
     * @param canCreateChecklist
     */
    @Override
    public void onUserHasPermissionToCreateChecklistEvaluation(boolean canCreateChecklist) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserHasPermissionToCreateChecklistEvaluationView(canCreateChecklist);
        }
    }

    /**
     * Por medio de este método se informa al usuario la negación del permiso.
     *
     * @param stringMessageServer Mensaje de negación.
     */
    @Override
    public void onUserDontHasPermissionToCreateChecklistEvaluation(String stringMessageServer) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToCreateChecklistEvaluationView(stringMessageServer);
        }
    }

    /**
     * Por medio de este método se asigna el mensaje correspondiente a la respuesta de error de la solicitud del permiso para crear checklist.
     *
     * @param locMessageFailure
     */
    @Override
    public void onApiGetPermissionToCreateChecklistResponseError(String locMessageFailure) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onApiGetPermissionToCreateChecklistResponseErrorView(locMessageFailure);
        }
    }

    @Override
    public void onUserHasPermissionToCreateFuelRecord() {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserHasPermissionToCreateFuelRecordView();
        }

    }

    @Override
    public void onUserDontHasPermissionToCreateFuelRecord(String noticeMessageResponseServer) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToCreateFuelRecordView(noticeMessageResponseServer);
        }
    }

    @Override
    public void onUserHasPermissionToModifyFuelRecord(String currentReportNumber) {
        // A granted modify permission goes straight on to fetch the report. The result comes back
        // through onApiGetFuelReportToModifyResponse*, so the fuel record listener must be set to
        // see it.
        iPresenterBase.getFuelReportToModify(currentReportNumber);
    }

    @Override
    public void onUserDontHasPermissionToModifyFuelRecord(String message) {
        if (iListenerResponseServicePermissionsUser != null) {
            // Without a registered listener, App's current activity is cast to the interface. That
            // activity must implement IListenerResponseServicePermissionsUser, or the cast throws
            // ClassCastException.
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToModifyFuelRecordView(message);
        } else {
            ((IListenerResponseServicePermissionsUser) App.getInstance().getActivity()).onUserDontHasPermissionToModifyFuelRecordView(message);
        }
    }

    @Override
    public void onUserHasPermissionToDeleteFuelRecord(String currentReportNumber) {
        // A granted delete permission runs the deletion at once. The outcome arrives through
        // onApiDeleteResponse*.
        deleteFuelReport(currentReportNumber);

    }

    @Override
    public void onUserDontHasPermissionToDeleteFuelRecord(String message) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToDeleteFuelRecordView(message);
        } else {
            ((IListenerResponseServicePermissionsUser) App.getInstance().getActivity()).onUserDontHasPermissionToDeleteFuelRecordView(message);
        }
    }

    @Override
    public void onApiGetPermissionToFuelRecordResponseError(String locMessageFailure) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onApiGetPermissionToFuelRecordResponseErrorView(locMessageFailure);
        }
    }

    @Override
    public void onApiCreateFuelRecordResultResponseSuccess(String responseMessage) {
        if (App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord().onApiCreateFuelRecordResultResponseSuccessView(responseMessage);
        }
    }

    @Override
    public void onApiCreateFuelRecordResultResponseError(String responseMessage) {
        if (App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord().onApiCreateFuelRecordResultResponseErrorView(responseMessage);
        }
    }

    @Override
    public void onApiCreateFuelRecordResultResponseFailure(String locMessageFailureServerResponse) {
        if (App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord().onApiCreateFuelRecordResultResponseFailureView(locMessageFailureServerResponse);
        }
    }

    @Override
    public void onFuelRecordResultNull() {
        if (App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord() != null) {
            App.getInstance().getiListenerResponseServiceSyncResultsFuelRecord().onFuelRecordResultNullView();
        }
    }

    /**
     * Por medio de este método se enviará en la respuesta de éxito la eliminación del reporte de combustible por el número de reporte.
     *
     * @param message
     */
    @Override
    public void onApiDeleteResponseSuccess(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            // Without a registered listener, App's current activity must implement
            // IListenerResponseServiceFuelRecord, or this cast throws ClassCastException.
            iListenerResponseServiceFuelRecord.onApiDeleteReponseSuccessView(message);
        } else {
            ((IListenerResponseServiceFuelRecord) App.getInstance().getActivity()).onApiDeleteReponseSuccessView(message);
        }
    }

    /**
     * Por medio de este método se enviará un mensaje de error (interna) de la API del servidor.
     *
     * @param message
     */
    @Override
    public void onApiDeleteResponseError(String message) {
        // Unlike success and failure, an error response with no registered listener is dropped
        // rather than sent to App's current activity.
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiDeleteResponseErrorView(message);
        }
    }

    /**
     * Por medio de este método se enviará un mensaje de error (externa) de la API del servidor.
     *
     * @param message
     */
    @Override
    public void onApiDeleteResponseFailure(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiDeleteResponseFailureView(message);
        } else {
            ((IListenerResponseServiceFuelRecord) App.getInstance().getActivity()).onApiDeleteResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetFuelReportToModifyResponseSuccess(FuelRecordToModify fuelRecordToModify) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiGetFuelReportToModifyResponseSuccessView(fuelRecordToModify);
        }
    }

    @Override
    public void onApiGetFuelReportToModifyResponseError(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiGetFuelReportToModifyResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetFuelReportToModifyResponseFailure(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiGetFuelReportToModifyResponseFailureView(message);
        }
    }

    @Override
    public void onApiUpdateFuelRecordResponseSuccess(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiUpdateFuelRecordResponseSuccessView(message);
        } else {
            ((IListenerResponseServiceFuelRecord) App.getInstance().getActivity()).onApiUpdateFuelRecordResponseSuccessView(message);
        }
    }

    @Override
    public void onApiUpdateFuelRecordResponseError(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            // Update errors and failures are shown through the listener's create-result view
            // methods. Update success has its own method.
            iListenerResponseServiceFuelRecord.onApiCreateFuelRecordResultResponseErrorView(message);
        } else {
            ((IListenerResponseServiceFuelRecord) App.getInstance().getActivity()).onApiCreateFuelRecordResultResponseErrorView(message);
        }

    }

    @Override
    public void onApiUpdateFuelRecordResponseFailure(String message) {
        if (iListenerResponseServiceFuelRecord != null) {
            iListenerResponseServiceFuelRecord.onApiCreateFuelRecordResultResponseFailureView(message);
        } else {
            ((IListenerResponseServiceFuelRecord) App.getInstance().getActivity()).onApiCreateFuelRecordResultResponseFailureView(message);
        }
    }

    /*
     *Falla:  Falla en espera del API
     **/
    @Override
    public void onApiGetMaintenancePermissionResponseFailure(String message) {
        // The maintenance permission failure is delivered through the listener's error view
        // method.
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onApiGetMaintenancePermissionResponseErrorView(message);
        }
    }
    @Override
    public void onUserHasPermissionToCreateIssueMaintenance() {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserHasPermissionToCreateIssueMaintenanceView();
        }
    }

    @Override
    public void onUserDontHasPermissionToCreateIssueMaintenance(String message) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToCreateIssueMaintenanceView(message);
        }
    }

    @Override
    public void onUserHasPermissionToModifyIssueMaintenance(String reportNumber) {
        // A granted modify permission fetches the maintenance report to modify. The result arrives
        // through onApiGetIssueMaintenanceReportToModifyResponse*.
        iPresenterBase.getIssueMaintenanceReportToModify(reportNumber);
    }

    @Override
    public void onUserDontHasPermissionToModifyIssueMaintenance(String message) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToModifyIssueMaintenanceView(message);
        }
    }

    @Override
    public void onUserHasPermissionToDeleteIssueMaintenance(String reportNumber) {
        // Deletion follows the permission grant directly. Its outcome arrives through
        // onApiDeleteIssueMaintenance*.
        deleteIssueMaintenance(reportNumber);
    }

    @Override
    public void onUserDontHasPermissionToDeleteIssueMaintenance(String message) {
        if (iListenerResponseServicePermissionsUser != null) {
            iListenerResponseServicePermissionsUser.onUserDontHasPermissionToDeleteIssueMaintenanceView(message);
        }
    }

    @Override
    public void onApiDeleteIssueMaintenanceReponseSuccess() {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiDeleteIssueMaintenanceReponseSuccessView();
        }
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseError(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiDeleteIssueMaintenanceResponseErrorView(message);
        }
    }

    @Override
    public void onApiDeleteIssueMaintenanceResponseFailure(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiDeleteIssueMaintenanceResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseSuccess(IssueMaintenanceReport issueMaintenanceReport) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportByNumberResponseSuccessView(issueMaintenanceReport);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseFailure(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportByNumberResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportByNumberResponseError(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportByNumberResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseSuccess(IssueMaintenanceReportToModify issueMaintenanceReportToModify) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportToModifyResponseSuccessView(issueMaintenanceReportToModify);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseError(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportToModifyResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetIssueMaintenanceReportToModifyResponseFailure(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiGetIssueMaintenanceReportToModifyResponseFailureView(message);
        }
    }
    //endregion

    @Override
    public void onApiSyncLogHistoryResponseSuccess() {

    }
    /**
     * Sync-log outcomes are ignored in this class. A subclass must override these methods to react
     * to them.
     */
    @Override
    public void onApiSyncLogHistoryResponseError(String messageError) {

    }
    @Override
    public void onApiSyncLogHistoryResponseFailure(Error error) {

    }




    //RequestUserInformation

    @Override
    public void responseStaffNameAndStaffIdFromCurrentUser(HashMap<String, String> mapStaffInfo) {
        if (iListenerResponseRequestInformationUser != null) {
            iListenerResponseRequestInformationUser.responseStaffNameAndStaffIdFromCurrentUserView(mapStaffInfo);
        }
    }

    @Override
    public void onApiGetStaffByNameResponseSuccess(List<Staff> staffList) {
        if (iListenerResponseRequestInformationUser != null) {
            iListenerResponseRequestInformationUser.onApiGetStaffByNameResponseSuccessView(staffList);
        }
    }

    @Override
    public void onApiGetStaffByNameResponseFailure(String message) {
        if (iListenerResponseRequestInformationUser != null) {
            iListenerResponseRequestInformationUser.onApiGetStaffByNameResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetStaffByNameResponseError(String message) {
        // Errors and failures of the staff search reach the listener through the same failure view
        // method.
        if (iListenerResponseRequestInformationUser != null) {
            iListenerResponseRequestInformationUser.onApiGetStaffByNameResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetStaffByNameResponseSuccessNull(String message) {
        if (iListenerResponseRequestInformationUser != null) {
            iListenerResponseRequestInformationUser.onApiGetStaffByNameResponseSuccessNullView(message);
        }
    }


    @Override
    public void onApiCreateIssueMaintenanceResultResponseSuccess(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            // Create, update and add-image results fall back to App's current activity. That
            // activity must implement IListenerResponseServiceIssueMaintenance when no listener is
            // registered.
            iListenerResponseServiceIssueMaintenance.onApiCreateIssueMaintenanceResultResponseSuccessView(message);
        } else {
            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiCreateIssueMaintenanceResultResponseSuccessView(message);
        }
    }


    @Override
    public void onApiGetTirePermissionResponseError(String message) {
        if (iListenerResponseServicePermissionsTireUser != null) {
            iListenerResponseServicePermissionsTireUser.onApiGetTirePermissionResponseErrorView(message);
        }
    }

    @Override
    public void onUserHasPermissionToCreateDepthInspection() {
        if (iListenerResponseServicePermissionsTireUser != null) {
            iListenerResponseServicePermissionsTireUser.onUserHasPermissionToCreateDepthInspectionView();
        }
    }

    @Override
    public void onUserDontHasPermissionToCreateDepthInspection(String message) {
        if (iListenerResponseServicePermissionsTireUser != null) {
            iListenerResponseServicePermissionsTireUser.onUserDontHasPermissionToCreateDepthInspectionView(message);
        }
    }

    @Override
    public void onUserHasPermissionToModifyDepthInspection(String reportNumber, String vehicleCode) {
        if (iListenerResponseServicePermissionsTireUser != null) {
            // Unlike the fuel and maintenance flows, a granted tire modify permission is passed to
            // the listener with the report number and vehicle code. Fetching the inspection is
            // left to the listener.
            iListenerResponseServicePermissionsTireUser.onUserHasPermissionToModifyDepthInspectionView(reportNumber, vehicleCode);
        }
    }

    @Override
    public void onUserDontHasPermissionToModifyDepthInspection(String message) {
        if (iListenerResponseServicePermissionsTireUser != null) {
            iListenerResponseServicePermissionsTireUser.onUserDontHasPermissionToModifyDepthInspectionView(message);
        }
    }


    @Override
    public void onUserHasPermissionToDeleteDepthInspection(String reportNumber, String vehicleCode) {
        // A granted delete permission calls the presenter directly. The result arrives through
        // onApiDeleteDepthInspectionResponse*.
        iPresenterBase.deleteDepthInspection(reportNumber, vehicleCode);

    }
    @Override
    public void onUserDontHasPermissionToDeleteDepthInspection(String message) {
        if (iListenerResponseServicePermissionsTireUser != null) {
            iListenerResponseServicePermissionsTireUser.onUserDontHasPermissionToDeleteDepthInspectionView(message);
        }

    }


    @Override
    public void onApiGetSchemeTireResponseSuccess(ContentScheme content) {
        if (iListenerResponseServiceTire != null) {
            iListenerResponseServiceTire.onApiGetSchemeTireResponseSuccessView(content);
        }
    }

    @Override
    public void onApiGetShcemeTireResponseFailure(String message) {
        if (iListenerResponseServiceTire != null) {
            iListenerResponseServiceTire.onApiGetShcemeTireResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetSchemeTireResponseError(String message) {
        if (iListenerResponseServiceTire != null) {
            iListenerResponseServiceTire.onApiGetSchemeTireResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseSuccess(DepthInspectionToModify depthInspection) {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiGetDepthInspectionToModifyResponseSuccessView(depthInspection);
        }
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseFailure(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiCreateIssueMaintenanceResultResponseFailureView(message);
        } else {
            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiCreateIssueMaintenanceResultResponseFailureView(message);
        }
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseFailure(String message) {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiGetDepthInspectionToModifyResponseFailureView(message);
        }
    }

    @Override
    public void onApiCreateIssueMaintenanceResultResponseError(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiCreateIssueMaintenanceResultResponseErrorView(message);
        } else {
            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiCreateIssueMaintenanceResultResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetDepthInspectionToModifyResponseError(String message) {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiGetDepthInspectionToModifyResponseErrorView(message);
        }
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseSuccess(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiUpdateIssueMaintenanceResultResponseSuccessView(message);
        } else {
            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiUpdateIssueMaintenanceResultResponseSuccessView(message);
        }
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseFailure(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiUpdateIssueMaintenanceResultResponseFailureView(message);

        } else {

            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiUpdateIssueMaintenanceResultResponseFailureView(message);
        }
    }

    @Override
    public void onApiUpdateIssueMaintenanceResultResponseError(String message) {

        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiUpdateIssueMaintenanceResultResponseErrorView(message);
        } else {
            ((IListenerResponseServiceIssueMaintenance) App.getInstance().getActivity()).onApiUpdateIssueMaintenanceResultResponseErrorView(message);
        }

    }

    @Override
    public void onApiDeleteDepthInspectionResponseSuccess() {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiDeleteDepthInspectionResponseSuccessView();
        }

    }

    @Override
    public void onApiDeleteDepthInspectionResponseFailure(String message) {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiDeleteDepthInspectionResponseFailureView(message);
        }

    }

    @Override
    public void onApiDeleteDepthInspectionResponseError(String message) {
        if (iListenerResponseServiceDepthInspection != null) {
            iListenerResponseServiceDepthInspection.onApiDeleteDepthInspectionResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetVoidChecklistPermissionResponseError(String message) {
        if (iListenerResponseServicePermissionChecklistVoid != null) {
            iListenerResponseServicePermissionChecklistVoid.onApiGetVoidChecklistPermissionResponseErrorView(message);
        }
    }

    @Override
    public void onUserHasPermissionToVoidChecklist() {
        if (iListenerResponseServicePermissionChecklistVoid != null) {
            iListenerResponseServicePermissionChecklistVoid.onUserHasPermissionToVoidChecklistView();
        }

    }

    @Override
    public void onUserDontHasPermissionToVoidChecklist(String message) {
        if (iListenerResponseServicePermissionChecklistVoid != null) {
            iListenerResponseServicePermissionChecklistVoid.onUserDontHasPermissionToVoidChecklistView(message);
        }
    }
    @Override
    public void onApiGetInformationHeaderReportResponseSuccess(BasicHeaderInformationReport basicHeaderInformationReport) {
        if (iListenerResponseServiceInformationHeaderCheclistReport != null) {
            iListenerResponseServiceInformationHeaderCheclistReport.onApiGetInformationHeaderReportResponseSuccessView(basicHeaderInformationReport);
        }
    }
    @Override
    public void onApiGetInformationHeaderReportResponseError(String message) {
        if (iListenerResponseServiceInformationHeaderCheclistReport != null) {
            iListenerResponseServiceInformationHeaderCheclistReport.onApiGetInformationHeaderReportResponseErrorView(message);
        }
    }
    /**
     * Vehicle lookups by code report to iListenerResponseServiceVehicle. Lookups by id report to
     * iListenerResponseServiceUpdateVehicle, so each flow needs its own listener set.
     */
    @Override
    public void onApiGetVehicleByCodeResponseSuccess(List<Vehicle> vehiclesInfo) {
        if (iListenerResponseServiceVehicle != null) {
            iListenerResponseServiceVehicle.onApiGetVehicleByCodeResponseSuccessView(vehiclesInfo);
        }
    }

    @Override
    public void onApiGetVehicleByCodeResponseNull(String failureApiCallSuccessResponseMessage) {
        if (iListenerResponseServiceVehicle != null) {
            iListenerResponseServiceVehicle.onApiGetVehicleByCodeResponseNullView(failureApiCallSuccessResponseMessage);
        }
    }

    @Override
    public void onApiGetVehicleByCodeResponseError(String failureApiCallErrorResponseMessage) {

        if (iListenerResponseServiceVehicle != null) {
            iListenerResponseServiceVehicle.onApiGetVehicleByCodeResponseErrorView(failureApiCallErrorResponseMessage);
        }
    }

    @Override
    public void onApiGetCurrentTimeServerResponseSuccess(String stringCurrentServerTime) {
        if (iListenerResponseServiceDateTimeServer != null) {
            iListenerResponseServiceDateTimeServer.onApiGetCurrentTimeServerResponseSuccessView(stringCurrentServerTime);
        }

    }

    @Override
    public void onApiGetCurrentTimeServerResponseFailure(String messageFailure) {
        if (iListenerResponseServiceDateTimeServer != null) {

            iListenerResponseServiceDateTimeServer.onApiGetCurrentTimeServerResponseFailureView(messageFailure);
        }
    }

    @Override
    public void onApiGetVehicleByIdResponseSuccess(Vehicle vehicleUpdateRecent) {
        if (iListenerResponseServiceUpdateVehicle != null) {
            iListenerResponseServiceUpdateVehicle.onApiGetVehicleByIdResponseSuccessView(vehicleUpdateRecent);
        }
    }

    @Override
    public void onApiGetVehicleByIdResponseError(String message) {
        if (iListenerResponseServiceUpdateVehicle != null) {
            iListenerResponseServiceUpdateVehicle.onApiGetVehicleByIdResponseErrorView(message);
        }
    }

    @Override
    public void onApiGetVehicleByIdResponseFailure(String message) {
        if (iListenerResponseServiceUpdateVehicle != null) {
            iListenerResponseServiceUpdateVehicle.onApiGetVehicleByIdResponseFailureView(message);
        }
    }

    @Override
    public void getAllChecklistImagesResultDBResponse(List<CheckListResultImage> checkListResultImages) {
        // The list comes from the local database, and a caller with no listener never sees it.
        if (iListenerResponseRequestInformationImagesChecklistSaved != null) {
            iListenerResponseRequestInformationImagesChecklistSaved.getAllChecklistImagesResultDBResponseView(checkListResultImages);
        }
    }
    @Override
    public void onApiAddImagesIssueMaintenanceResponseFailure(String messageFailre) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiAddImagesIssueMaintenanceResponseFailureView(messageFailre);
        } else{
            ((IListenerResponseServiceIssueMaintenance)App.getInstance().getActivity()).onApiAddImagesIssueMaintenanceResponseFailureView(messageFailre);
        }

    }

    @Override
    public void onApiAddImagesIssueMaintenanceResponseSuccess(String message) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiAddImagesIssueMaintenanceResponseSuccessView(message);
        } else{
            ((IListenerResponseServiceIssueMaintenance)App.getInstance().getActivity()).onApiAddImagesIssueMaintenanceResponseSuccessView(message);
        }

    }
    @Override
    public void onApiAddImagesIssueMaintenanceResponseError(String errorMessage) {
        if (iListenerResponseServiceIssueMaintenance != null) {
            iListenerResponseServiceIssueMaintenance.onApiAddImagesIssueMaintenanceResponseErrorView(errorMessage);
        } else{
            ((IListenerResponseServiceIssueMaintenance)App.getInstance().getActivity()).onApiAddImagesIssueMaintenanceResponseErrorView(errorMessage);
        }
    }
    @Override
    public void onApiGetPermissionOdomterResponseSuccess(Boolean hasPermissionOdometer) {
        if(this.iListenerResponseServicePermissionCreateOdometerRecord != null){
            // The Boolean is unboxed, so a null value throws NullPointerException. Without a
            // registered listener the answer is dropped.
            if(hasPermissionOdometer){
                this.iListenerResponseServicePermissionCreateOdometerRecord.onUserHasPermissionToCreateOdometerRecordView();
            } else{
                this.iListenerResponseServicePermissionCreateOdometerRecord.onUserDontHasPermissionToCreateOdometerRecordView();
            }
        }

    }
    @Override
    public void onApiGetCreateOdometerPermissionResponseFailure(String message) {
        if(this.iListenerResponseServicePermissionCreateOdometerRecord != null){
            this.iListenerResponseServicePermissionCreateOdometerRecord.onApiGetCreateOdometerPermissionResponseFailureView(message);
        }
    }
}
