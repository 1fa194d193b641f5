package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.CancelResponse;

/**
 * Receives the answer to cancelling an order, as a CancelResponse.
 */
public interface ReportView extends BaseView {
    public void showReport(CancelResponse cancelResponse);
}
