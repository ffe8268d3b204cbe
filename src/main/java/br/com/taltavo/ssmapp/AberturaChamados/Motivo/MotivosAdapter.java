/*
 * Shows the reason list, taking each row's view type from MotivosData.typeCard. Reason rows (CANAL
 * and CANAL_VIA) share one layout showing title and description, and they report taps by adapter
 * position to the listener 200 ms later. TITULO rows use a header layout and bind no data. Every
 * bound holder is marked non-recyclable, so rows entering view get new holders instead of reused
 * ones.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Motivo;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.UI;

import java.util.ArrayList;

public class MotivosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * getItemViewType, getItemCount and every bind read this list, so it must not be null.
     */
    private ArrayList<MotivosData> items;
    private final MotivoListItemClickListener mOnClickListener;
    private Context mCtx;
    /**
     * Written on each tap by any reason row; every tap overwrites the previous value.
     */
    private int clickedPosition;

    /**
     * View-type values matched against MotivosData.typeCard.
     */
    public static final int CANAL = 0;
    public static final int TITULO = 1;
    public static final int CANAL_VIA = 2;

    /**
     * Receives the adapter position of a tapped reason row, on the main thread, 200 ms after the
     * tap.
     */
    interface MotivoListItemClickListener
    {
        void onMotivoListItemClickListener(int clickedItemIndex);
    }

    MotivosAdapter(int tipo, ArrayList<MotivosData> items, MotivoListItemClickListener listener, Context mCtx)
    {
        this.items = items;
        this.mOnClickListener = listener;
        this.mCtx = mCtx;
    }

    @Override
    public int getItemViewType(int position)
    {
        // typeCard defaults to 0, so items that never set it render as CANAL rows.
        return items.get(position).typeCard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        int layoutIdForListItem;

        RecyclerView.ViewHolder vh = null;
        View v = null;

        // Any type other than TITULO inflates the reason-row layout.
        switch (viewType)
        {
            case CANAL:
                layoutIdForListItem = R.layout.list_abertura_chamado_motivo;
                break;
            case TITULO:
                layoutIdForListItem = R.layout.list_abertura_chamado_motivo_titulo;
                break;
            case CANAL_VIA:
                layoutIdForListItem = R.layout.list_abertura_chamado_motivo;
                break;
            default:
                layoutIdForListItem = R.layout.list_abertura_chamado_motivo;
        }

        v = LayoutInflater.from(context).inflate(layoutIdForListItem, parent, false);
        vh = new MotivosViewHolder(v);

        // Replaces the holder built above only for known types; an unknown type keeps that
        // MotivosViewHolder.
        switch (viewType)
        {
            case CANAL:
                vh = new MotivosViewHolder(v);
                break;
            case TITULO:
                vh = new MotivosViewHolderTITULO(v);
                break;
            case CANAL_VIA:
                vh = new MotivosViewHolder(v);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int viewType = holder.getItemViewType();
        // A holder of an unknown type is not bound here and keeps the inflated layout's own text.
        switch (viewType)
        {
            case CANAL:
                MotivosViewHolder motivosViewHolder = (MotivosViewHolder) holder;
                // Keeps this holder out of the recycling pool.
                motivosViewHolder.setIsRecyclable(false);
                motivosViewHolder.bind(motivosViewHolder, position);
                break;
            case TITULO:
                MotivosViewHolderTITULO motivosViewHolderTITULO = (MotivosViewHolderTITULO) holder;
                motivosViewHolderTITULO.setIsRecyclable(false);
                motivosViewHolderTITULO.bind(motivosViewHolderTITULO, position);
                break;
            case CANAL_VIA:
                MotivosViewHolder motivosViewHolderVIA = (MotivosViewHolder) holder;
                motivosViewHolderVIA.setIsRecyclable(false);
                motivosViewHolderVIA.bind(motivosViewHolderVIA, position);
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    private class MotivosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView mMotivoTitulo;
        TextView mMotivoDescricao;
        RelativeLayout rl;

        MotivosViewHolder(View v)
        {
            super(v);

            mMotivoTitulo = v.findViewById(R.id.tv_motivo_titulo);
            mMotivoDescricao = v.findViewById(R.id.tv_motivo_descricao);
            rl = v.findViewById(R.id.rl_abertura_chamado_motivo);

            v.setOnClickListener(this);
        }

        /**
         * Reads the item at the given position rather than the holder's own position; a null title
         * or description shows as empty text.
         */
        void bind(MotivosViewHolder baseViewHolder, int position)
        {
            mMotivoTitulo.setText(items.get(position).title);
            mMotivoDescricao.setText(items.get(position).description);
        }

        @Override
        public void onClick(View v)
        {
            // clickedPosition is shared by all rows, so the delayed call keeps this click's copy.
            // The listener can get -1 (NO_POSITION).
            clickedPosition = getAdapterPosition();
            final int position = clickedPosition;

            // The press effect is skipped for NO_POSITION, but the listener is still called.
            if (clickedPosition >= 0)
            {
                UI.ButtonEffect(v);
            }

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mOnClickListener.onMotivoListItemClickListener(position);
                }
            }, 200L);
        }
    }

    /**
     * Holder for header rows; it keeps no view references and its bind sets nothing.
     */
    private class MotivosViewHolderTITULO extends RecyclerView.ViewHolder
    {

        MotivosViewHolderTITULO(View v)
        {
            super(v);
        }

        void bind(MotivosViewHolderTITULO titleViewHolder, int position)
        {

        }
    }
}
