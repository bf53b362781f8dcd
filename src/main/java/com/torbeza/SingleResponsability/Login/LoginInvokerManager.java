/*
 * Starts a login by building, on each call, a fresh chain of a simple-login handler followed by a
 * unique-login handler, then passing the request to the head of that chain. The head is kept in
 * the successor field, so a successor set from outside is replaced on the next login. The listener
 * handed to the handlers is the one given to the constructor.
 */
package com.torbeza.SingleResponsability.Login;

import com.torbeza.Base.Interface.IListenerResponseBussinessLogicBase;
import com.torbeza.SingleResponsability.Login.ISucesor.ILoginSucesor;
import com.torbeza.SingleResponsability.Login.TypeLoginImplementations.SimpleLoginImplementation;
import com.torbeza.SingleResponsability.Login.TypeLoginImplementations.UniqueLoginImplentation;

public class LoginInvokerManager implements ILoginSucesor
{
    private ILoginSucesor iLoginSucesor;
    /**
     * Listener fixed at construction; login forwards this one to the chain, not its own listener
     * argument.
     */
    private IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase;

    public LoginInvokerManager(IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase){
        this.iListenerResponseBussinessLogicBase = iListenerResponseBussinessLogicBase;
    }

    @Override
    public void login(String userName,
                      String password,
                      String logInId,
                      boolean chkTerm,
                      boolean isChecklist,
                      IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase)
    {
        // Rebuilding first makes sure iLoginSucesor is non-null before it is called below; without
        // this the head would be null on the first login.
        createSucesions();

        implementBeginSucesions(userName,
                password,
                logInId,
                chkTerm,
                isChecklist,
                this.iListenerResponseBussinessLogicBase);
    }

    private void implementBeginSucesions(String userName,
                                         String password,
                                         String logInId,
                                         boolean chkTerm,
                                         boolean isChecklist,
                                         IListenerResponseBussinessLogicBase iListenerResponseBussinessLogicBase)
    {
        iLoginSucesor.login(userName,
                password,
                logInId,
                chkTerm,
                isChecklist,
                iListenerResponseBussinessLogicBase);
    }

    private void createSucesions()
    {
        // Intent for Simple Login
        SimpleLoginImplementation simpleLoginImplementation = new SimpleLoginImplementation();

        // The simple handler becomes the head, so every request is tested as a simple login first.
        setLoginSucesor(simpleLoginImplementation);

        // Intent for Unique Login
        UniqueLoginImplentation uniqueLoginImplentation = new UniqueLoginImplentation();

        // Requests that the simple handler does not accept fall through to the unique handler, the
        // last link.
        simpleLoginImplementation.setLoginSucesor(uniqueLoginImplentation);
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
