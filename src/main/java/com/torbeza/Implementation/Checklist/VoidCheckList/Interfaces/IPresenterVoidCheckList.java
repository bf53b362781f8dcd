/*
 * Entry point the view calls to void a checklist.
 */
package com.torbeza.Implementation.Checklist.VoidCheckList.Interfaces;

public interface IPresenterVoidCheckList {
    void voidChecklist(String number, String comment);
}
