/*
 * Entry point the view calls to start a task search by name.
 */
package com.torbeza.Implementation.Maintenance.AddAssociatedTask.Interfaces;

public interface IPresenterAddAssociatedTaskIssueMaintenance {
    void getAssociatedTaskByName(String s);
}
