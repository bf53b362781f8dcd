/*
 * Final link of the login chain: it accepts every request that reaches it without a check of its
 * own and validates it as a unique login, including the logInId that the simple link leaves out.
 * Each call builds a new business-logic object tied to the given listener, which receives the
 * result.
 */
package com.torbeza.SingleResponsability.Login.TypeLoginImplementations;

import com.torbeza.Base.BussinessLogic.BussinessLogicBase;
import com.torbeza.Base.Interface.IListenerResponseBussinessLogicBase;
import com.torbeza.SingleResponsability.Login.ISucesor.ILoginSucesor;

public class UniqueLoginImplentation implements ILoginSucesor
{
    private BussinessLogicBase bussinessLogicBase;
    private ILoginSucesor iLoginSucesor;

    @Override
    public void login(String userName,
                      String password,
                      String logInId,
                      boolean chkTerm,
                      boolean isChecklist,
                      IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase)
    {
        // Built fresh per call, so results always go to the listener of the current request.
        initializeDomain(iListenerResponseBussinessLogicBase);

        bussinessLogicBase.validateParametersUniqueLogin(userName,
                password,
                logInId,
                chkTerm,
                isChecklist);
    }

    private void initializeDomain(IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase)
    {
        bussinessLogicBase = new BussinessLogicBase(iListenerResponseBussinessLogicBase);
    }

    @Override
    public ILoginSucesor getLoginSucesor()
    {
        return iLoginSucesor;
    }

    @Override
    public void setLoginSucesor(ILoginSucesor loginSucesor)
    {
        this.iLoginSucesor = loginSucesor;
    }
}
