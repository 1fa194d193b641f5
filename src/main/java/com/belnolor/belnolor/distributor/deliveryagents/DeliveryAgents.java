/*
 * Shows delivery agents in a list loaded in a single request. AgentListRequest is created and
 * started in onCreate, with registration tied to onStart and onStop. The result arrives in
 * showProfile, which decodes a JSON array of agents and attaches a new DeliveryAgentsAdapter.
 * Errors and loading state are shown through DialogManager.
 */
package com.belnolor.belnolor.distributor.deliveryagents;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.DeliveryAgent;
import com.belnolor.belnolor.request.AgentListRequest;
import com.belnolor.belnolor.view.ProfileView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeliveryAgents extends AppCompatActivity implements ProfileView {

    private DeliveryAgentsAdapter adapter;
    private List<Object> items;
    RecyclerView recyclerView;

    AgentListRequest loader;
    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_agents);

        items = new ArrayList<>();
        loader = new AgentListRequest(this);
        // The request is started before the recycler is looked up; showProfile uses recyclerView,
        // so results are expected after onCreate returns.
        loader.getAgentList();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
        loader.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        loader.unregister();
    }

    @Override
    public void showProfile(DataMessage data) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<DeliveryAgent>>() {
        }.getType();
        // data.getData() is read as a JSON array of agents.
        List<DeliveryAgent> list = gson.fromJson(data.getData(), type);
        // A new adapter is built on each result. This activity is passed as both the Context and
        // the Activity, and the adapter adds its own scroll listener to recyclerView.
        adapter = new DeliveryAgentsAdapter(this, recyclerView, list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(this, message, true);
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }
}
