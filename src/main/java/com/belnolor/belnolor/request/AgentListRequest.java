/*
 * Asks the server for the agent list with an empty JSON body and shows the DataMessage reply on
 * the profile view. The loading indicator is hidden when the reply event arrives. This object must
 * be registered on the bus through register() for the reply handler to run.
 */
package com.belnolor.belnolor.request;

import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.view.ProfileView;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

public class AgentListRequest extends BaseRequest {

    private ProfileView view;

    public AgentListRequest(ProfileView view) {
        this.view = view;
    }


    public void getAgentList() {

        try {
            view.showLoading();
            JSONObject jsonObject = new JSONObject();
            ApiClient<DataMessage> apiClient = new ApiClient<>();
            apiClient.sendJsonRequest(view.getViewContext(), 0, DataMessage.class, jsonObject, "api/getDeliveyAgentList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onLoginResponse(DataMessage agentList) {
        view.hideLoading();
        if (agentList != null) {
            view.showProfile(agentList);
        } else {
            view.showMessage("error");
        }
    }
}
