package com.torbeza.Implementation.Checklist.VoidCheckList;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceInformationHeaderChecklistReport;
import com.torbeza.Base.Interface.IListenerResponseServicePermissionChecklistVoid;
import com.torbeza.Base.Interface.IListenerStatusNetworkConnectionBroadcastReceiver;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IPresenterVoidCheckList;
import com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces.IViewVoidCheckList;
import com.torbeza.Implementation.Checklist.VoidCheckList.Presenter.PresenterVoidCheckList;
import com.torbeza.Models.CheckListEvaluationReportRecent;
import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;
import com.torbeza.R;

/**
 * Screen for voiding one checklist. It shows the checklist header, checks the void permission on
 * each reconnection, and sends the trimmed comment through the presenter after a confirmation
 * dialog.
 */
public class VoidCheckListActivity extends BaseActivity implements
        IListenerStatusNetworkConnectionBroadcastReceiver,IViewVoidCheckList, IListenerResponseServiceInformationHeaderChecklistReport,
        IListenerResponseServicePermissionChecklistVoid {

    private Snackbar snackbar;
    private Toolbar toolbar;

    //Variable iPresenterVoidCheckList
    private IPresenterVoidCheckList iPresenterVoidCheckList;

    //Checklist
    private CheckListEvaluationReportRecent checkListEvaluationReportRecent;

    //Views
    private TextView textViewChecklistNumber;
    private TextView textViewCodeVehicle;
    private TextView textViewChecklistType;
    private TextView textViewChecklistStatus;
    private TextView textViewChecklistBy;
    private TextView textViewChecklistDate;
    private EditText editTextComment;
    private TextView buttonVoidChecklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_void_check_list);
        // App holds the current activity and context for code that has no context of its own. They
        // are set before the listeners and presenter that may use them. onResume sets them again
        // after another screen has replaced them.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        //Implementamos listener deteccion estado conexión de red
        implementListenerStatusNetworkConnectionBroadcastReceiver(this);
        //Permiso para anular checklist
        implementListenerServiceChecklistVoidPermission(this);
        //Información de cabecera
        implementListenerServiceInformationHeaderChecklistReport(this);


        iPresenterVoidCheckList = new PresenterVoidCheckList(this);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_void_checklist);

        //TextoView
        textViewChecklistNumber = (TextView) findViewById(R.id.text_number_void_checklist);
        textViewCodeVehicle = (TextView) findViewById(R.id.text_view_vehicle_code_void_checklist);
        textViewChecklistType = (TextView) findViewById(R.id.text_view_type_void_checklist);
        textViewChecklistStatus = (TextView) findViewById(R.id.text_view_status_void_checklist);
        textViewChecklistBy = (TextView) findViewById(R.id.text_view_checklist_inspection_by_void_checklist);
        textViewChecklistDate = (TextView) findViewById(R.id.text_inspection_date_void_checklist);


        //EditText
        editTextComment = (EditText) findViewById(R.id.edit_text_comment_checklist_void);

        //Boton
        buttonVoidChecklist = (TextView) findViewById(R.id.button_void_checklist);

        //Obtener informacion del checklist
        getChecklistReportRecent();

        //Configuración y comportamiento Toolbar
        settingsToolbar();

        //Obtener información de cabecera
        getInformationHeader();
        //Agregar listeners
        addListeners();

    }

    private void addListeners() {
        //Adicionamos un listener al botón para anular el checklist
        buttonVoidChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty, so the dialog opens only for a comment
                // with at least one non-space character.
                if (!editTextComment.getText().toString().trim().equals("")) {
                    buildDialogConfirmVoidChecklist();
                } else
                //Alert advertencia comentario vacio
                {
                    showExpandableAlert(VoidCheckListActivity.this.getString(R.string.message_error_field_comment_empty), R.drawable.alerter_ic_notifications, true);
                }
            }
        });
    }

    /**
     * The starting intent must carry the extra "checkListEvaluationReportRecent". Without extras,
     * getExtras() is null and onCreate throws. This must run before getInformationHeader, which
     * reads its number.
     */
    private void getChecklistReportRecent() {
        checkListEvaluationReportRecent = (CheckListEvaluationReportRecent) getIntent().getExtras().get("checkListEvaluationReportRecent");
    }

    /**
     * Reads checkListEvaluationReportRecent, so getChecklistReportRecent must have run first.
     */
    private void getInformationHeader() {
        getInformationHeaderChecklistReport(checkListEvaluationReportRecent.getNumber());
    }

    private void settingsToolbar() {
        //Titulo ToolBar
        toolbar.setTitle(VoidCheckListActivity.this.getString(R.string.tittle_void_checklist));
        //Color del titulo ToolBar
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        //Color ToolBar
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        if (VoidCheckListActivity.this.getSupportActionBar() != null) {//Verificacion de nulidad
            //Mostrar botón en el action bar
            VoidCheckListActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //Mostrar el ícono
            VoidCheckListActivity.this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            //Personalizar la imagen
            VoidCheckListActivity.this.getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrowbackiconwhite));
        }
    }

    private void showSnackBarMessageConnectionNetwork() {
        // LENGTH_INDEFINITE keeps the bar until it is dismissed. Each call replaces the field, so
        // hideSnackBarMessageConnectionNetwork only dismisses the most recent bar.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.message_error_connection_network), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private void hideSnackBarMessageConnectionNetwork() {
        // The field is null until connection loss has been shown at least once.
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
    }

    /**
     * Null fields leave the layout's default text. Only number and type also skip empty strings,
     * so an empty vehicle code, date, author or status replaces the default with blank text.
     */
    private void fillInformationHeader(BasicHeaderInformationReport basicHeaderInformationReport) {
        if (basicHeaderInformationReport.getNumber() != null && !basicHeaderInformationReport.getNumber().equals("")) {
            //checklist number
            textViewChecklistNumber.setText(basicHeaderInformationReport.getNumber());
        }


        if (basicHeaderInformationReport.getVehicleCode() != null) {
            //vehicle code
            textViewCodeVehicle.setText(basicHeaderInformationReport.getVehicleCode());
        }

        if (basicHeaderInformationReport.getType() != null && !basicHeaderInformationReport.getType().equals("")) {
            //checklist type
            textViewChecklistType.setText(basicHeaderInformationReport.getType());
        }

        if (basicHeaderInformationReport.getDateTimeChk() != null) {
            //checklist date time
            textViewChecklistDate.setText(basicHeaderInformationReport.getDateTimeChk());
        }

        if (basicHeaderInformationReport.getCreatedByName() != null) {
            //checklist created by
            textViewChecklistBy.setText(basicHeaderInformationReport.getCreatedByName());
        }

        if (basicHeaderInformationReport.getStatus() != null) {
            //checklist status
            textViewChecklistStatus.setText(basicHeaderInformationReport.getStatus());
        }
    }

    private void buildDialogConfirmVoidChecklist() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        //Configurar título del dialog
        alertDialogBuilder.setTitle(VoidCheckListActivity.this.getString(R.string.tittle_alert));
        //Determinamos que no se puede cancelar
        alertDialogBuilder.setCancelable(false);
        //Configurar Mensaje del Diallog
        alertDialogBuilder.setMessage(VoidCheckListActivity.this.getString(R.string.message_confirm_void_checklist));
        //Declaramos un Listener para cuando se de click en negativo
        alertDialogBuilder.setNegativeButton(VoidCheckListActivity.this.getString(R.string.neutral_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        //Declaramos un Listener para cuando dan click en Positivo
        alertDialogBuilder.setPositiveButton(VoidCheckListActivity.this.getString(R.string.neutral_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The button handler opens this dialog only for a non-blank comment, so the
                // trimmed text is what is normally sent.
                iPresenterVoidCheckList.voidChecklist
                        (
                                checkListEvaluationReportRecent.getNumber(),
                                (!editTextComment.getText().toString().trim().equals("")) ? editTextComment.getText().toString().trim() : ""

                        );

            }

        });
        //Mostrar el Dialog
        alertDialogBuilder.create().show();
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a thread that
     * has one, normally the main thread. The pending runnable keeps the activity referenced for
     * 4210 ms before finishing it.
     */
    private void finishDelay() {
        /* Se crea un nuevo Handler para cerrar la actividad tras un breve retraso */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Cerramos el activity actual
                VoidCheckListActivity.this.finish();
            }
        }, 4210);
    }


    private void disableOptionVoidChecklist() {
        buttonVoidChecklist.setEnabled(false);
        buttonVoidChecklist.setAlpha(0.5f);
    }

    private void enableOptionVoidChecklist() {
        buttonVoidChecklist.setEnabled(true);
        buttonVoidChecklist.setAlpha(1.0f);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Identificador del objeto que ha sido pulsado
        final int id = item.getItemId();
        //Verificamos que el item seleccionado del menu superior derecho sea el boton de atras
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu selection is passed on for further handling.
        return true;
    }

    @Override
    protected void onResume() {
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
        super.onResume();
    }

    /**
     * Permission is checked again every time the connection returns. The button is enabled here
     * regardless of permission; onUserDontHasPermissionToVoidChecklistView disables it again.
     */
    @Override
    public void onDeviceHasNetworkConnection() {
        hideSnackBarMessageConnectionNetwork();
        validateChecklistVoidPermission();
        enableOptionVoidChecklist();
    }

    @Override
    public void onDeviceDontHasNetworkConnection() {
        showSnackBarMessageConnectionNetwork();
        disableOptionVoidChecklist();
    }

    @Override
    public void onApiGetInformationHeaderReportResponseSuccessView(BasicHeaderInformationReport basicHeaderInformationReport) {
        //Rellenamos la informacion del encabezado.
        fillInformationHeader(basicHeaderInformationReport);
    }

    @Override
    public void onApiGetInformationHeaderReportResponseErrorView(String error) {
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);

    }

    /**
     * Nothing changes here; the button state set by the network callbacks stands.
     */
    @Override
    public void onUserHasPermissionToVoidChecklistView() {
        /*El usuario cuenta con el permiso para poder realizar la anulación del checklist*/
    }

    @Override
    public void onApiGetVoidChecklistPermissionResponseErrorView(String error) {
        //Hubo un error al obtener el permiso
        showExpandableAlert(error, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onUserDontHasPermissionToVoidChecklistView(String message) {
        /*El usuario no cuenta con el permiso para poder realizar la anulación del checklist*/
        /*Mostramos mensaje informativo y cerramos el activity tras un breve retraso*/
        disableOptionVoidChecklist();
        showExpandableAlertWarning(message, R.drawable.alerter_ic_notifications);
        finishDelay();
    }

    /**
     * Unlike onDeviceDontHasNetworkConnection, this shows the bar but leaves the void button
     * enabled.
     */
    @Override
    public void deviceDontHaveNetworkConnection(String message) {
        showExpandableAlert(message, R.drawable.alerter_ic_notifications, true);
        showSnackBarMessageConnectionNetwork();
    }

    @Override
    public void onApiVoidChecklistResponseSuccess(String messageSuccess) {
        /*La anulación del voidChecklist se realizo con éxito*/
        /*Mostramos mensaje informativo y cerramos el activity tras un breve retraso*/
        disableOptionVoidChecklist();
        showExpandableAlert(messageSuccess, R.drawable.alerter_ic_notifications, false);
        finishDelay();
    }

    @Override
    public void onApiVoidChecklistResponseFailure(String messageFailure) {
        /*Hubo un error en la anulación del checklist*/
        showExpandableAlert(messageFailure, R.drawable.alerter_ic_notifications, true);
    }

    @Override
    public void onApiVoidChecklistResponseError(String messageError) {
        /*Hubo un error en la anulación del checklist*/
        showExpandableAlert(messageError, R.drawable.alerter_ic_notifications, true);
    }
}
