package com.torbeza;

import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;

import org.junit.Test;

/** Home lists the vehicles, and a tap opens the vehicle's detail. */
public class VehiclesTest extends AppTestBase {

    @Test
    public void aTappedVehicleOpensItsDetail() {
        DetailVehiclesActivity detail = openVehicle("carlos.mendez", "Flota2024", "CAM-102");
        waitForText(detail, "Hino");
    }
}
