package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.CancelResponse;

/**
 * Receives report data, which arrives as a CancelResponse.
 */
public interface ReportView extends BaseView {
    public void showReport(CancelResponse cancelResponse);
}
