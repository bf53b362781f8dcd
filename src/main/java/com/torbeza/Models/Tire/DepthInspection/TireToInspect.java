/*
 * Pairs a Tire with an int position for use inside the program. Unlike the other models it has no
 * Gson annotations and does not implement Serializable.
 */
package com.torbeza.Models.Tire.DepthInspection;

import com.torbeza.Models.Tire.SchemeTire.Tire;

public class TireToInspect{

    private Tire tire;
    /**
     * As a primitive int this is 0, not null, when the no-argument constructor is used.
     */
    private int currentPosition;

    public TireToInspect() {
    }

    public TireToInspect(Tire tire, int currentPosition) {
        this.tire = tire;
        this.currentPosition = currentPosition;
    }

    public Tire getTire() {
        return tire;
    }

    public void setTire(Tire tire) {
        this.tire = tire;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
