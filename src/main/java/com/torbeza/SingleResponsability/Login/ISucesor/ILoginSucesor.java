/*
 * Contract for one link in a chain of login handlers: each link holds the next link and either
 * handles a login request itself or passes it on.
 */
package com.torbeza.SingleResponsability.Login.ISucesor;

import com.torbeza.Base.Interface.IListenerResponseBussinessLogicBase;

public interface ILoginSucesor
{
    ILoginSucesor getLoginSucesor();

    void setLoginSucesor(ILoginSucesor loginSucesor);

    void login(String userName,
               String password,
               String logInId,
               boolean chkTerm,
               boolean isChecklist,
               IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase);
}
