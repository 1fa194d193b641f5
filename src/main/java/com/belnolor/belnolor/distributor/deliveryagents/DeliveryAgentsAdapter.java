/*
 * Binds delivery agents to rows showing name, photo and phone, plus buttons to dial the agent or
 * open a map that tracks them. A scroll listener added in the constructor calls loadMoreListener
 * once when the visible end comes within loadMoreThreshold rows of the item count. Null entries in
 * the agent list are drawn as progress rows, and every other entry as an agent row. Each agent
 * row's click handlers capture that agent.
 */
package com.belnolor.belnolor.distributor.deliveryagents;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.callback.Callback;
import com.belnolor.belnolor.map.MapsActivityTrackDeliveryAgent;
import com.belnolor.belnolor.model.DeliveryAgent;
import com.belnolor.belnolor.networking.ApiClient;

import java.util.List;

public class DeliveryAgentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DeliveryAgent> agents;
    private Activity activity;
    private Callback loadMoreListener;
    /**
     * Set after the first near-end scroll and not reset in this class, so the callback fires at
     * most once per adapter.
     */
    private boolean loadMoreTriggered;

    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private int totalItemCount;
    private int lastVisiblePosition;
    /**
     * Example: with 20 items and the last visible position at 15, 20 <= 15 + 5, so the callback
     * fires.
     */
    private int loadMoreThreshold = 5;
    private Context context;

    public DeliveryAgentsAdapter(Context context, RecyclerView recyclerView, List<DeliveryAgent> agents, Activity activity) {
        this.agents = agents;
        this.activity = activity;
        this.context = context;
        // The recycler must already have a LinearLayoutManager, because the cast happens here and
        // the scroll listener uses it.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fire the load-more callback once when the list nears its end
                if (!loadMoreTriggered && totalItemCount <= (lastVisiblePosition + loadMoreThreshold)) {
                    // The flag below is set even when no listener is present, so a listener added
                    // later would not fire for this adapter.
                    if (loadMoreListener != null) {
                        loadMoreListener.run();
                    }
                    loadMoreTriggered = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return agents == null ? 0 : agents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeliveryAgentViewHolder) {
            final DeliveryAgent agent = agents.get(position);
            DeliveryAgentViewHolder viewHolder = (DeliveryAgentViewHolder) holder;
            viewHolder.nameText.setText(agent.getFirstName() + " " + agent.getLastName());

            // Loads the photo from ApiClient.imageBaseUrl plus the agent's photo path, with a
            // half-size thumbnail first; the same profile drawable is used while loading and on
            // error.
            Glide.with(activity)
                    .load(ApiClient.imageBaseUrl + agent.getPhoto())
                    .thumbnail(0.5f)
                    .apply(new RequestOptions().placeholder(R.drawable.profile_upload)
                            .error(R.drawable.profile_upload))
                    .into(viewHolder.profileImage);

            viewHolder.phoneText.setText(agent.getPhone());
            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the dialer with the agent's number, and any failure to start it is
                        // ignored.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + agent.getPhone()));
                        activity.startActivity(callIntent);
                    } catch (Exception e) {

                    }
                }
            });
            viewHolder.mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the tracking map for this agent, passing the display name, the agent
                    // id and the photo path as extras.
                    Intent intent = new Intent(context, MapsActivityTrackDeliveryAgent.class);
                    intent.putExtra("name", agent.getFirstName() + " " + agent.getLastName());
                    // Concatenating with "" turns the id into a String, so the map screen must
                    // read this extra as a string.
                    intent.putExtra("daid", "" + agent.getDeliveryAgentId());
                    intent.putExtra("photo", agent.getPhoto());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a progress row; entries decoded from JSON are drawn as agent rows
        // unless they are null.
        return agents.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_deliveryagent_layout, parent, false);
            return new DeliveryAgentViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        // Not reached in practice, because getItemViewType returns only the two handled types.
        return null;
    }

    /**
     * Reuses ids shared with other row layouts: productdetails holds the name, notes holds the
     * phone, details is the map button and trackorders is the call button.
     */
    private class DeliveryAgentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public TextView mapButton;
        ImageView profileImage;
        TextView callButton;

        public DeliveryAgentViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.productdetails);
            phoneText = view.findViewById(R.id.notes);
            mapButton = view.findViewById(R.id.details);
            profileImage = view.findViewById(R.id.profile_image);
            callButton = view.findViewById(R.id.trackorders);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
