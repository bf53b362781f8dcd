/*
 * Hands a view the BasicHeaderInformationReport for a checklist report on success, or a message on
 * error; there is no Failure variant.
 */
package com.torbeza.Base.Interface;

import com.torbeza.Models.EvaluationCheckList.CheckListEvaluationReport.BasicHeaderInformationReport;

public interface IListenerResponseServiceInformationHeaderChecklistReport {
    void onApiGetInformationHeaderReportResponseSuccessView(BasicHeaderInformationReport basicHeaderInformationReport);
    void onApiGetInformationHeaderReportResponseErrorView(String message);
}
