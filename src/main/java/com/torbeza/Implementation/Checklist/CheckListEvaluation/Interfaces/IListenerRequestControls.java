package com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces;

/**
 * Requests an evaluation page sends to the screen that hosts it.
 */
public interface IListenerRequestControls {

    //Argumentos:
    //index => indice del ítem que se esta mostrando
    //indexMax => indice max de ítems de checklist
    void requestUpdateCurrentItemToolbar(int index, int indexMax);

    //request para mostar el comentario
    void requestCommentChecklistEvaluation();

    void onCameraActionOpen();

    void onGalleryActionOpen();

    void requestViewListChecklistEvaluation();
}
