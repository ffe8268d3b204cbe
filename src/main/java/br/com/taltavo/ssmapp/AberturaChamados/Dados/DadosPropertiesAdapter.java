/*
 * Feeds a RecyclerView with one row per DadosDataProperties item and picks an option row or a text
 * row from each item's typeDataProperties. getItemViewType passes that value to
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder then fills the row from
 * the same list position. Tapping an option row reports its position to the listener after a short
 * delay.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Dados;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.Utils.UI;

import java.util.ArrayList;

public class DadosPropertiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match typeDataProperties; since that field starts at 0, an item whose type
     * is never set shows as a radio row.
     */
    public static final int PROPERTY_RADIO = 0;
    public static final int PROPERTY_TEXT = 1;
    private final DataPropertiesListItemClickListener mOnClickListener;
    /**
     * The list is kept by reference, not copied, so changes made to it elsewhere appear once the
     * adapter is notified.
     */
    private ArrayList<DadosDataProperties> items;
    private int clickedPosition;

    interface DataPropertiesListItemClickListener {
        void onMotivoListItemClickListener(int position);
    }

    DadosPropertiesAdapter(int indexSelectedOption, ArrayList<DadosDataProperties> items, DataPropertiesListItemClickListener mOnClickListener, Context context) {
        this.items = items;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).typeDataProperties;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        Context context = parent.getContext();
        int layoutID;

        // Any view type other than PROPERTY_TEXT, including unknown values, gets the option layout
        // and holder.
        switch (viewType) {
            case PROPERTY_RADIO:
                layoutID = R.layout.list_abertura_chamado_dados_property_radio;
                view = LayoutInflater.from(context).inflate(layoutID, parent, false);
                viewHolder = new RadioViewHolder(view);
                break;
            case PROPERTY_TEXT:
                layoutID = R.layout.list_abertura_chamado_dados_property_text;
                view = LayoutInflater.from(context).inflate(layoutID, parent, false);
                viewHolder = new TextViewHolder(view);
                break;
            default:
                layoutID = R.layout.list_abertura_chamado_dados_property_radio;
                view = LayoutInflater.from(context).inflate(layoutID, parent, false);
                viewHolder = new RadioViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the holder, so each cast below matches the holder class that
        // onCreateViewHolder built for that type.
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case PROPERTY_RADIO:
                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                // Marking the holder non-recyclable keeps the RecyclerView from handing this row's
                // views to a different position.
                radioViewHolder.setIsRecyclable(false);
                radioViewHolder.bind(radioViewHolder, position);
                break;
            case PROPERTY_TEXT:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.setIsRecyclable(false);
                textViewHolder.bind(textViewHolder, position);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        EditText mPropertyText;

        TextViewHolder(View itemView) {
            super(itemView);

            mPropertyText = itemView.findViewById(R.id.et_property_text);
        }

        void bind(TextViewHolder holder, final int listIndex) {
            holder.mPropertyText.setText(items.get(listIndex).text);
        }
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mRadioTitulo, mOptSelecionada;

        RadioViewHolder(View itemView) {
            super(itemView);

            mRadioTitulo = itemView.findViewById(R.id.tv_dados_chamado_property_title);
            mOptSelecionada = itemView.findViewById(R.id.tv_dados_chamado_property_opt);

            itemView.setOnClickListener(this);
        }

        /**
         * Shows the property's name as the title and the chosen option beside it; a null
         * optSelected leaves the option text empty.
         */
        void bind(RadioViewHolder holder, final int listIndex) {
            holder.mRadioTitulo.setText(items.get(listIndex).name);

            holder.mOptSelecionada.setText(items.get(listIndex).optSelected);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time; it is RecyclerView.NO_POSITION (-1) if the row is
            // no longer bound to an item, and that value would be passed on unchanged.
            clickedPosition = getAdapterPosition();
            // Copied to a final local so the delayed Runnable reports this tap's position even if
            // clickedPosition changes before it runs.
            final int position = clickedPosition;

            UI.ButtonEffect(v);
            // Delay lets the click effect finish before notifying the listener
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnClickListener.onMotivoListItemClickListener(position);
                }
            }, 200L);
        }
    }
}
