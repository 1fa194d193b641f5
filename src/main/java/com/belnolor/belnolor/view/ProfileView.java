package com.belnolor.belnolor.view;

import com.belnolor.belnolor.model.DataMessage;

public interface ProfileView extends BaseView {

    /**
     * Receives the delivery agents, as a DataMessage.
     */
    public void showProfile(DataMessage message);
}
