/*
 * Feeds a RecyclerView of delivery agents for a picker: each row shows an agent's first name and
 * email, and a tick marks the row at the selected index. Tapping a row stores its position as the
 * selected index and hands that agent and position to the OnAgentClickListener given at
 * construction, which decides what happens next.
 */
package com.belnolor.belnolor.distributor.orders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.DeliveryAgent;

import java.util.List;

public class DeliveryAgentAdapter extends RecyclerView.Adapter {
    private List<DeliveryAgent> agents;
    /**
     * Position of the ticked row; NO_POSITION until the constructor overwrites it with the
     * caller's index, and a value outside 0..size-1 leaves every row unticked.
     */
    private int selectedIndex = RecyclerView.NO_POSITION;
    Context context;
    private OnAgentClickListener listener;


    public DeliveryAgentAdapter(Context context, List<DeliveryAgent> agents, OnAgentClickListener listener,int selectedIndex) {
        this.agents = agents;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return agents.size();
    }

    /**
     * Each row inflates deliveryagentpicker with attachToRoot false, because RecyclerView adds the
     * view to the list itself; the view type is not used.
     */
    public DeliveryAgentViewHolder createAgentViewHolder(ViewGroup parent, int type) {
        return new DeliveryAgentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.deliveryagentpicker, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAgent((DeliveryAgentViewHolder) holder, position);
    }


    public void bindAgent(DeliveryAgentViewHolder holder, int position) {
        try {
            // String.valueOf turns a null first name into the text "null" instead of passing null
            // to setText.
            holder.nameText.setText(String.valueOf(agents.get(position).getFirstName()));
            holder.emailText.setText(agents.get(position).getEmail());
            // Set on every bind, because holders are reused for other agents: only the selected
            // agent is ticked.
            holder.tickImage.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAgentViewHolder(parent, viewType);
    }


    class DeliveryAgentViewHolder extends RecyclerView.ViewHolder {

        TextView emailText, nameText;
        ImageView tickImage;

        public DeliveryAgentViewHolder(View itemView) {
            super(itemView);
            emailText = (TextView) itemView.findViewById(R.id.tvCheckBookAccountsBalance);
            nameText = (TextView) itemView.findViewById(R.id.tvChequeBookAccountNo);
            tickImage = (ImageView) itemView.findViewById(R.id.ivChequeBookAccountTick);
            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // getAdapterPosition gives the row's current place in the list, which stays
                    // correct for a recycled holder where a position captured at bind time would
                    // not.
                    selectedIndex = getAdapterPosition();
                    listener.onAgentClick(agents.get(selectedIndex), selectedIndex);


                }
            });
        }
    }


    public interface OnAgentClickListener {
        void onAgentClick(DeliveryAgent agent, int index);
    }


}
