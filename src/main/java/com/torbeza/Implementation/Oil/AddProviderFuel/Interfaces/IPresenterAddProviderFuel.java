package com.torbeza.Implementation.Oil.AddProviderFuel.Interfaces;

/**
 * The entry point the view calls to search fuel providers by name.
 */
public interface IPresenterAddProviderFuel {

    /**
     * get the providers associated with the name
     *
     * @param providerName
     */
    void getProviderByName(String providerName);
}
