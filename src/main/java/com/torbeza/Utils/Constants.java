package com.torbeza.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Constants {
    // S counts milliseconds, so a seven-digit fraction would move the time; these only parse, and
    // the fraction and zone letter after the seconds are left unread.
    public static SimpleDateFormat SimpleDateFormatUser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat SimpleDateFormatUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat SimpleDateFormatToSend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0000000'Z");

    static {
        SimpleDateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    public static final String OPEN_REPORT_QR_SCANNED_ACTION = "ViewChk.aspx";
    public static int listTopSizeTablet = 12;
    public static int getListTopSizeDevice = 7;
    /**
     * Key for encrypt/decrypt
     */
    public static String key = "AES_KEY_16_BYTES"; // 128 bit key

    /**
     * Initial Vector
     */
    public static String initVector = "RandomInitVector";

    /**
     * End point for Checklist Permissions
     */
    public static String endPointChecklistPermission = "/ChecklistMobile/getPermissions";

    /**
     * End point for Fuel Permissions
     */
    public static String endPointFuelPermission = "/FuelMobile/getPermissions";

    /**
     * End point for Issue Maintenance Permissions
     */
    public static String endPointIssueMaintenancePermission = "/MaintenanceIssuesMobile/getPermissions";

    /**
     * End point for Tire Permissions
     */
    public static String endPointTirePermission = "/InspectionMobile/getPermissions";

    /**
     * Modules where the request for permits is made.
     */
    public enum moduleRequestPermission{
        CHECKLIST,
        FUEL,
        ISSUE_MAINTENANCE,
        TIRE
    }

    /**
     * Lists of the constants that represent the different types of permissions requested for each module.
     */

    public enum checkListPermissionRequested{
        VOID_CHECKLIST
    }

    public enum fuelPermissionRequested{
        CREATE_FUEL_RECORD,
        MODIFY_FUEL_REPORT,
        DELETE_FUEL_REPORT
    }

    public enum maintenancePermissionRequested{
        CREATE_ISSUE_MAINTENANCE,
        MODIFY_ISSUE_MAINTENANCE,
        DELETE_ISSUE_MAINTENANCE
    }

    public enum tirePermissionRequested{
        CREATE_DEPTH_INSPECTION,
        MODIFY_DEPTH_INSPECTION,
        DELETE_DEPTH_INSPECTION
    }
}
