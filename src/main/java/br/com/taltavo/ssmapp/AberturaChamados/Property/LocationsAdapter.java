/*
 * Shows each LocationData as a radio button in a RecyclerView and reports taps back to its owner
 * by adapter position. The adapter keeps the list object it is given, so the owner can change that
 * list and then notify the adapter. A tap plays a button effect, then after 200 ms passes the
 * position to the LocationsListItemClickListener, which uses it to look the item up in that same
 * list.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Property;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.UI;

import java.util.ArrayList;

public class LocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LocationData> items;
    private final LocationsListItemClickListener mOnClickListener;
    private Context mCtx;
    /**
     * Shared by all holders and overwritten on each tap; holds -1 when the tapped holder no longer
     * has an adapter position.
     */
    private int clickedPosition;

    LocationsAdapter(ArrayList<LocationData> items, LocationsListItemClickListener mOnClickListener, Context mContext) {
        this.items = items;
        this.mOnClickListener = mOnClickListener;
        this.mCtx = mContext;
    }

    /**
     * The view type is the item's original index, so each option counts as its own type; all types
     * inflate the same layout, so this does not change what is shown.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_locations, parent, false);
        return new LocationsAdapter.LocationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationsViewHolder mHolder = (LocationsViewHolder) holder;
        // Set on every bind, so RecyclerView never reuses this holder for another row.
        mHolder.setIsRecyclable(false);
        mHolder.bind(mHolder, position);
    }

    private class LocationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton mLocationTitle;
        RelativeLayout rl;

        LocationsViewHolder(View itemView) {
            super(itemView);

            mLocationTitle = itemView.findViewById(R.id.rb_location_title);
            rl = itemView.findViewById(R.id.rl_abertura_chamado_localidades);
            mLocationTitle.setOnClickListener(this);
        }

        /**
         * The holder parameter is not read; the text is set on this holder's own radio button.
         */
        void bind(LocationsViewHolder holder, final int position) {
            mLocationTitle.setText(items.get(position).title);
        }

        @Override
        public void onClick(View v) {
            clickedPosition = getAdapterPosition();
            // Copied to a final local so the delayed runnable reports this tap's position even if
            // a later tap overwrites clickedPosition.
            final int position = clickedPosition;

            // The effect is skipped for -1, but the listener below is still called with it, and
            // the activity ignores negative positions.
            if (clickedPosition >= 0) {
                UI.ButtonEffect(v);
            }

            android.os.Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnClickListener.onLocationsListItemClickListener(position);
                }
            }, 200);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface LocationsListItemClickListener {
        void onLocationsListItemClickListener(int position);
    }
}
