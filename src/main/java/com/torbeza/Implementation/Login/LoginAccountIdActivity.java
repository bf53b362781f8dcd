/*
 * Screen that collects an account id and returns it to the activity that started it for a result.
 * Tapping login asks PresenterLogin whether the trimmed text is non-empty. If it is, the id is
 * returned under the "accountId" extra with RESULT_OK and the screen closes; otherwise an alert is
 * shown and the screen stays open. Cancel closes the screen with RESULT_CANCELED and no data.
 */
package com.torbeza.Implementation.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbeza.App.App;
import com.torbeza.Base.BaseActivity.BaseActivity;
import com.torbeza.Implementation.Login.Interfaces.IPresenterLogin;
import com.torbeza.Implementation.Login.Interfaces.IViewLogin;
import com.torbeza.Implementation.Login.Presenter.PresenterLogin;
import com.torbeza.R;

public class LoginAccountIdActivity extends BaseActivity implements IViewLogin {


    private IPresenterLogin iPresenterLogin;
    private TextView buttonLogin, buttonCancel;
    private EditText editTextAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account_id);
        // The presenter is built before any listener is attached, so a tap can never reach a null
        // presenter.
        initializePresenter();
        buttonLogin=findViewById(R.id.button_login_with_account_id);
        editTextAccountId=findViewById(R.id.edit_text_account_id_login);
        buttonCancel=findViewById(R.id.button_cancel_login_with_account_id);
        // Listeners are attached only after findViewById has run, and that runs after
        // setContentView, so the views are non-null here.
        addListeners();
    }

    private void initializePresenter() {
        iPresenterLogin= new PresenterLogin(this);
    }

    private void addListeners() {
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAccountIdFill();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultCanceled();
            }
        });
    }

    private void validateAccountIdFill() {

        // The text is trimmed here and again in returnResultAccountId, so "  123 " is both checked
        // and returned as "123".
        if(iPresenterLogin.validateAccountIdIsNotEmtpy(editTextAccountId.getText().toString().trim())){
            returnResultAccountId();
        }else{
            showExpandableAlert(getString(R.string.message_id_account_empty),R.drawable.alerter_ic_notifications,true);
        }
    }

    private void returnResultAccountId() {
        Intent returnIntent= new Intent();
        returnIntent.putExtra("accountId",editTextAccountId.getText().toString().trim());
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    private void returnResultCanceled() {
        setResult(Activity.RESULT_CANCELED,null);
        finish();
    }

    @Override
    public void onUserIsLoged(String username, String passwrod) {

    }

    @Override
    public void onUserIsNotLoged() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering this screen as App's activity and context makes
        // App.getInstance().getContext(), which RepositoryHome uses for strings and the request
        // queue, point at the screen now in front.
        App.getInstance().setActivity(this);
        App.getInstance().setContext(this);
    }
}
