/*
 * Links the splash view to the business logic: requests from the view go down unchanged, and each
 * business-logic callback goes to the matching view method. The presenter creates its own
 * business-logic object and registers itself as that object's listener. Results therefore pass
 * through here before reaching the view.
 */
package com.torbeza.Implementation.Splash.Presenter;

import android.content.Context;

import com.torbeza.Implementation.Splash.BussinessLogic.BussinessLogicSplash;
import com.torbeza.Implementation.Splash.Interfaces.IListenerResponseBussinessLogicSplash;
import com.torbeza.Implementation.Splash.Interfaces.IPresenterSplash;
import com.torbeza.Implementation.Splash.Interfaces.IViewSplash;

public class PresenterSplash implements IPresenterSplash, IListenerResponseBussinessLogicSplash {

  //region bussiness
  private BussinessLogicSplash bussinessLogicSplash;
  //endregion

  //region View
  private IViewSplash iViewSplash;
  //endregion

  //region Constructor
  public PresenterSplash(IViewSplash iViewSplash) {

    this.iViewSplash = iViewSplash;
    // Passing this makes the presenter the business logic's listener; building it in the
    // constructor lets getVersionApp be called right after construction.
    bussinessLogicSplash = new BussinessLogicSplash(this);
  }
  //endregion

  //region Methods

  @Override
  public void getVersionApp() {
      bussinessLogicSplash.getVersionApp();
    }

    @Override
    public void validateAppGUID(Context context) {

  // The context goes to the repository, where it is used only to build the installation date for a
  // new device ID.
  bussinessLogicSplash.validateAppGUID(context);

}
  //endregion

  //region IListenerResponseBussinessLogicSplash

  @Override
  public void onVersionAppIsEqualsToCurrentVersionStore() {
    iViewSplash.onVersionAppIsEqualsToCurrentVersionStore();
  }

  @Override
  public void onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate() {
    iViewSplash.onVersionAppNotIsEqualsToCurrentVersionStoreButForceToUpdate();
  }

  @Override
  public void onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate() {
    iViewSplash.onVersionAppNotIsEqualsToCurrentVersionStoreButNotRequiredForceToUpdate();
  }

  @Override
  public void onApiGetVersionAppResponseError() {
    // Only this callback changes name on the way up, becoming onApiVersionAppStoreResponseError on
    // the view.
    iViewSplash.onApiVersionAppStoreResponseError();
  }

  @Override
  public void onDeviceDontHaveNetworkConection() {
    iViewSplash.onDeviceDontHaveNetworkConection();
    }

    @Override
    public void onAppGUIDAlreadyExist() {
      iViewSplash.onAppGUIDAlreadyExist();
    }

    @Override
    public void onAppGUIDCreatedSuccessfully() {
        iViewSplash.onAppGUIDCreatedSuccessfully();
    }

    @Override
    public void onAppGUIDCreatedFailed() {
        iViewSplash.onAppGUIDCreatedFailed();
    }
    //endregion
}
