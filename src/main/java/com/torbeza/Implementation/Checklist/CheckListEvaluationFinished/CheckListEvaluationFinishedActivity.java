/*
 * Shows the outcome of sending a finished checklist evaluation to the server and decides where the
 * user goes next. onCreate binds the views and registers this activity in the App singleton as
 * context, activity and sync listener. It then reads the first queued register from App's sync
 * list as a CheckListResultEvaluation and passes it to validateTailRegisterResult; if the list is
 * empty, the failure screen is shown at once. The three sync callbacks switch the screen to
 * success, failure or waiting-for-network and clear App's processing flag. Two Boolean fields
 * record whether an answer came and whether it succeeded, and back navigation is decided from
 * them.
 */
package com.torbeza.Implementation.Checklist.CheckListEvaluationFinished;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Base.Interface.IListenerResponseServiceSyncResultsEvaluation;
import com.torbeza.Implementation.Checklist.CheckListEvaluationReport.CheckListEvaluationReportActivity;
import com.torbeza.Implementation.HomeVehicles.HomeActivity;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.R;
import com.torbeza.Utils.Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CheckListEvaluationFinishedActivity extends BaseActivity implements IListenerResponseServiceSyncResultsEvaluation {
    private ProgressBar progressBar;
    private TextView textStatusInformationProgressSync, buttonLoadAgainChecklistEvaluation, buttonFinish, textViewWaitSyncProcess, buttonViewReport, textViewDescriptionResultChecklistSync;
    private ImageView imageViewStatusChecklistSyncResult;
    /**
     * Becomes true only on the success, failure or empty-queue paths; while it is false, back
     * presses are ignored.
     */
    private Boolean hasResponseServiceSyncronization = false;
    /**
     * Always set together with hasResponseServiceSyncronization, so it is never null when
     * validateStatusServiceSyncronization unboxes it.
     */
    private Boolean responseServiceSyncronizationWasSucces = null; //indica si la respuesta de echo fue correcta o no, null= inicio asíncrono servicio
    private CheckListResultEvaluation checkListResultEvaluation; //objeto con resultados de la evaluacion
    /**
     * Filled only by the success callback; the report button and the report screen both require it
     * to be non-null and non-empty.
     */
    private String numberChecklistEvaluatinoSynchronized; //número de la evaluación sincronizada


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_evaluation_finished);



        progressBar = findViewById(R.id.progress_bar_sync_evaluation_results);
        imageViewStatusChecklistSyncResult = findViewById(R.id.image_view_status_checklist_sync_process);
        textStatusInformationProgressSync = findViewById(R.id.text_view_information_status_sync_evaluation_result);
        buttonLoadAgainChecklistEvaluation = findViewById(R.id.button_load_again_checklist_evaluation);
        buttonFinish = findViewById(R.id.button_finish_sync_checklist_evaluation);
        textViewWaitSyncProcess = findViewById(R.id.text_view_wait_sync_process_checklist_evaluation);
        buttonViewReport = findViewById(R.id.button_view_report_checklist_synchronized);

        // These registrations run before addTailCheckListEvaluationResult, so App already holds
        // this activity as the sync listener when the register is passed on.
        App.getInstance().setContext(this);
        App.getInstance().setActivity(this);
        App.getInstance().setiListenerResponseServiceSyncResultsEvaluation(this);
        addListeners();
        // Must run before the next line, which branches on the field this call sets.
        getCheckListEvaluationResult();
        addTailCheckListEvaluationResult();

    }

    /**
     * Wires the retry, report and finish buttons to their handlers.
     */
    private void addListeners() {
        buttonLoadAgainChecklistEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChecklistEvaluationAgain();
            }
        });

        buttonViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewReportChecklistSynchronized();
            }
        });

        buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDelayHomeVehicles();
            }
        });
    }

    //abre el reporte de la evaluación sincronizada
    private void viewReportChecklistSynchronized() {
        // A null or an empty number makes the click do nothing, so the report screen is never
        // opened without an evaluation number.
        if (numberChecklistEvaluatinoSynchronized == null) {
            return;
        }

        if (numberChecklistEvaluatinoSynchronized.equals("")) {
            return;
        }

        // The report activity receives the number under the extra key
        // numberEvaluationChecklistSynchronized.
        startActivity(new Intent(CheckListEvaluationFinishedActivity.this, CheckListEvaluationReportActivity.class).putExtra("numberEvaluationChecklistSynchronized", numberChecklistEvaluatinoSynchronized));
    }


    /**
     * A decoded result is passed to validateTailRegisterResult; a missing one shows the failure
     * screen right away.
     */
    private void addTailCheckListEvaluationResult() {
        if (checkListResultEvaluation != null) {
            //le envio los datos al administrador de tareas de sincronizado
            validateTailRegisterResult();
        } else {
            //se genera la interfaz para extraer info y colocar el error
            resultChecklistEvaluationNull();
        }
    }

    //se obtienen los resultados de la operación
    private void getCheckListEvaluationResult() {
        // Only the register at index 0 is read and decoded from its JSON data; an empty list
        // leaves the field null, which sends onCreate down the failure path.
        if (!App.getInstance().getRegisterToSyncList().isEmpty()) {
            checkListResultEvaluation = new Gson().fromJson(App.getInstance().getRegisterToSyncList().get(0).getData(), CheckListResultEvaluation.class);
        }
    }

    //finaliza el curso para retornar al inicio de la app
    private void finishDelayHomeVehicles() {
        // Opens HomeActivity and finishes this screen immediately; nothing here waits or delays.
        startActivity(new Intent(CheckListEvaluationFinishedActivity.this, HomeActivity.class));
        finish();
    }

    //cuando presiona el botón de resend checklist result
    private void loadChecklistEvaluationAgain() {
        // Drops this evaluation's queued register by its id before closing; with no decoded result
        // there is nothing to delete.
        if (checkListResultEvaluation != null) {
            deleteRegisterToSyncChecklistByID(checkListResultEvaluation.id);
        }
        // finish() only closes this screen and returns to the one below it in the back stack.
        finish();
    }

    //muestra en interface el texto correspondiente a que el resultado de la evaluation no se pudo sincronizar
    private void resultChecklistEvaluationNull() {
        // Marking the answer as a failure lets a back press close this screen instead of waiting.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;
        //se eliminan los resgistros que queden residuales
        clearTailRegistersToSync();

        // The App processing flag is cleared on this path and in each of the three callbacks
        // below, so App no longer reports a sync in progress.
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        progressBar.setVisibility(View.GONE);
        textViewWaitSyncProcess.setVisibility(View.GONE);
        textStatusInformationProgressSync.setVisibility(View.VISIBLE);
        textStatusInformationProgressSync.setText(R.string.message_checklist_dont_was_sync_error);
        imageViewStatusChecklistSyncResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
        // Unlike the server-failure callback, this path shows the generic message because there is
        // no server text to show.
        showExpandableAlert(getString(R.string.message_error_generic), R.drawable.alerter_ic_notifications,true);
        buttonLoadAgainChecklistEvaluation.setVisibility(View.VISIBLE);
    }

    //se eliminan los resgistros que queden residuales
    private void clearTailRegistersToSync() {
        // Guards against a null or empty list; otherwise every queued register is removed, not
        // just the first one that was read.
        if (App.getInstance().getRegisterToSyncList() == null) {
            return;
        }

        if (App.getInstance().getRegisterToSyncList().isEmpty()) {
            return;
        }

        App.getInstance().getRegisterToSyncList().clear();
    }

    //se encarga de validar cual fue el resultado del registro
    private void validateStatusServiceSyncronization() {
        try {
            // Back press rules: after success open HomeActivity and close; after failure just
            // close; with no answer yet stay on this screen and only print a message.
            if (hasResponseServiceSyncronization) {
                if (responseServiceSyncronizationWasSucces) {
                    startActivity(new Intent(CheckListEvaluationFinishedActivity.this, HomeActivity.class));
                    finish();
                } else {
                    finish();
                }
            } else {
                System.out.println("Waiting response service syncronziation");
            }
        }catch (Exception e){
            //registro el error

            Map<String, String> messageLog = new HashMap<>();
            // The flag is checked for null before logging, and undefined is written in that case.
            messageLog.put("hasResponseServiceSyncronization", hasResponseServiceSyncronization != null? String.valueOf(hasResponseServiceSyncronization):"undefined");
            Utils.UtilsLogService(messageLog, e,  null,getClass().getName(), new Object() {}.getClass().getEnclosingMethod().getName());

        }

    }

    //se valida que el registro realmente contenga el valor de la operación que synhronizó el resultado del checklist
    private void validateNumberChecklistEvaluationSynchronized() {
        // The report button appears only when the server returned a non-empty evaluation number.
        if (numberChecklistEvaluatinoSynchronized == null || numberChecklistEvaluatinoSynchronized.equals("")) {
            return;
        }

        buttonViewReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiCheckListEvaluationResultResponseFailureView(String errorMessage) {
        // Same screen as the empty-queue path, but the alert shows the errorMessage passed in and
        // the sync queue is left untouched.
        hasResponseServiceSyncronization = true;
        responseServiceSyncronizationWasSucces = false;
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        progressBar.setVisibility(View.GONE);
        textViewWaitSyncProcess.setVisibility(View.GONE);
        textStatusInformationProgressSync.setVisibility(View.VISIBLE);
        textStatusInformationProgressSync.setText(R.string.message_checklist_dont_was_sync_error);
        imageViewStatusChecklistSyncResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.error));
        showExpandableAlert(errorMessage, R.drawable.alerter_ic_notifications,true);
        buttonLoadAgainChecklistEvaluation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiCheckListEvaluationResultResponseSuccessView(String numberChecklistEvaluatinoSynchronized, String description) {
        // The number is stored before validateNumberChecklistEvaluationSynchronized runs at the
        // end, which reads it to decide on the report button.
        responseServiceSyncronizationWasSucces = true;
        hasResponseServiceSyncronization = true;
        this.numberChecklistEvaluatinoSynchronized = numberChecklistEvaluatinoSynchronized;
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        imageViewStatusChecklistSyncResult.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check));
        progressBar.setVisibility(View.GONE);
        showExpandableAlert(getString(R.string.message_checklist_evaluation_was_sync_success), R.drawable.alerter_ic_notifications,false);
        textViewWaitSyncProcess.setVisibility(View.GONE);
        textStatusInformationProgressSync.setVisibility(View.VISIBLE);
        textStatusInformationProgressSync.setText(getString(R.string.message_checklist_evaluation_was_sync_success));
        // The finish button is shown on success; the retry button keeps its current visibility.
        buttonFinish.setVisibility(View.VISIBLE);
        validateNumberChecklistEvaluationSynchronized();
    }

    //se sincronizo sin conexión a internet
    //se genera inter para informar error al usuario
    @Override
    public void onCheckListEvaluationSyncFailureNetworkView() {
        // Neither state flag is changed here, so after this callback a back press keeps waiting.
        App.getInstance().setHasTaskProcessingSyncronizationResult(false);
        System.out.println(getString(R.string.message_log_conection_network_error));
        // The view changes run through runOnUiThread, so this callback may come from a non-UI
        // thread; the progress bar is left visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewStatusChecklistSyncResult.setImageDrawable(ContextCompat.getDrawable(CheckListEvaluationFinishedActivity.this, R.drawable.conexion));
                textStatusInformationProgressSync.setText(getString(R.string.message_checklist_result_will_sync_when_has_network_connection));
                textStatusInformationProgressSync.setVisibility(View.VISIBLE);
                textViewWaitSyncProcess.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back action never closes this screen by
        // itself; validateStatusServiceSyncronization decides instead.
        validateStatusServiceSyncronization();
    }
}
