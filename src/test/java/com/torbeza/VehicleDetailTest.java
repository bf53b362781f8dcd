/*
 * Every test drives one DetailVehiclesActivity opened through the inherited openVehicle helper.
 * The first tab's options are clicked without switching, and tab() moves to positions 1, 2 and 3
 * for fuel, maintenance and tire depth, in that order. The allowed user carlos.mendez expects a
 * started screen from each click. The user visitante expects a refusal message and no start. The
 * vehicle code travels from openVehicle into the Intent that the first test reads back.
 */
package com.torbeza;

import android.content.Intent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torbeza.Implementation.Checklist.CheckListEvaluationRecentsReport.CheckListEvaluationReportRecentsActivity;
import com.torbeza.Implementation.Checklist.CheckListTypes.CheckListTypesActivity;
import com.torbeza.Implementation.DetailVehicleActions.DetailVehiclesActivity;
import com.torbeza.Implementation.Maintenance.CreateMaintenanceIssue.CreateIssueMaintenanceActivity;
import com.torbeza.Implementation.Maintenance.RecentMaintenanceIssues.IssueMaintenanceRecentActivity;
import com.torbeza.Implementation.Oil.CreateFuelRegistry.CreateFuelRecordActivity;
import com.torbeza.Implementation.Oil.RecentFuelRecords.FuelRecordRecentActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionForm.DepthInspectionActivity;
import com.torbeza.Implementation.Tire.DepthInspection.DepthInspectionRecents.DepthInspectionRecentsActivity;
import com.torbeza.Models.Vehicle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vehicle's detail and its four option tabs: each create option asks the backend whether the user may create
 * and opens the module's create screen or says no; each recent option opens the module's list. Only the screen
 * started is checked here; the modules' own tests cover those screens.
 */
public class VehicleDetailTest extends AppTestBase {

    /**
     * Clicks the bar's child view at this position. In AHBottomNavigation the children are the
     * tabs in addItem order, so 0 is the first item added. The click goes through selectItem with
     * the callback, so the activity's OnTabSelectedListener runs as it would on a real tap. idle()
     * follows so that the switched options exist before clickText looks for them.
     */
    private static void tab(DetailVehiclesActivity detail, int position) {
        ((AHBottomNavigation) detail.findViewById(R.id.menu_detail_navigation)).getChildAt(position).performClick();
        idle();
    }

    @Test
    public void eachCreateOptionOpensItsScreenForAnAllowedUser() {
        DetailVehiclesActivity detail = openVehicle("carlos.mendez", "Flota2024", "CAM-101");
        clickText(detail, "Crear checklist");
        Intent checklist = started(CheckListTypesActivity.class);
        // The Intent must carry the Vehicle as a serializable extra whose code matches the one
        // opened, here CAM-101.
        assertEquals("CAM-101", ((Vehicle) checklist.getSerializableExtra("vehicle")).getCode());
        // The default is false, so this passes only when allowAddImage is present and true; a
        // missing extra fails the test.
        assertTrue(checklist.getBooleanExtra("allowAddImage", false));

        tab(detail, 1);
        clickText(detail, "Registrar combustible");
        // The fuel, maintenance and depth screens are checked only for their class, not for their
        // extras.
        started(CreateFuelRecordActivity.class);

        tab(detail, 2);
        clickText(detail, "Crear novedad de mantenimiento");
        started(CreateIssueMaintenanceActivity.class);

        tab(detail, 3);
        clickText(detail, "Crear inspección de profundidad");
        started(DepthInspectionActivity.class);
    }

    @Test
    public void eachCreateOptionSaysNoToAUserWithoutPermission() {
        DetailVehiclesActivity detail = openVehicle("visitante", "Consulta2024", "TRC-301");
        clickText(detail, "Crear checklist");
        // waitForText is used instead of an immediate check because the message shows only after
        // the permission answer arrives.
        waitForText(detail, "No tiene permiso para crear evaluaciones de checklist");

        tab(detail, 1);
        clickText(detail, "Registrar combustible");
        waitForText(detail, "No tiene permiso para crear registros de combustible");

        tab(detail, 2);
        clickText(detail, "Crear novedad de mantenimiento");
        waitForText(detail, "No tiene permiso para crear reportes de mantenimiento");

        tab(detail, 3);
        clickText(detail, "Crear inspección de profundidad");
        waitForText(detail, "No tiene permiso para crear inspecciones de llantas");
        // Robolectric's shadow application queues the Intents of started activities. A null at the
        // end means none of the four refused options started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachRecentOptionOpensItsList() {
        DetailVehiclesActivity detail = openVehicle("carlos.mendez", "Flota2024", "CAM-101");
        clickText(detail, "Reportes recientes");
        started(CheckListEvaluationReportRecentsActivity.class);

        tab(detail, 1);
        clickText(detail, "Registros recientes");
        started(FuelRecordRecentActivity.class);

        tab(detail, 2);
        clickText(detail, "Novedades recientes");
        started(IssueMaintenanceRecentActivity.class);

        tab(detail, 3);
        clickText(detail, "Inspecciones recientes");
        started(DepthInspectionRecentsActivity.class);
    }
}
