/*
 * Entry point the view calls to search for drivers by name.
 */
package com.torbeza.Implementation.Checklist.CheckListTypesDriverAndOdometer.CheckListTypesAddDriver.Interfaces;

public interface IPresenterChecklistAddDriver {
    void getDriverByName(String name);
}
