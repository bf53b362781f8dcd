package com.torbeza.Models.Maintenance.PackageToSend;

/**
 * A new maintenance issue; its JSON is the body of MaintenanceIssuesMobile/add. It has the keys of
 * IssueMaintenanceReportToModifySend; the id is never set, so Gson leaves it out.
 */
public class IssueMaintenanceToSave extends IssueMaintenanceReportToModifySend {
}
