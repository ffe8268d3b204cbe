/*
 * Feeds a RecyclerView with ticket rows from a list of BuscaChamadoData, all inflated from
 * list_chamados_consulta. Each row shows the number after a localized prefix, the category and the
 * status, and the status text picks a red or green background and a matching text colour. A tap
 * plays the press effect, then after 200 ms reports the row's adapter position to the listener
 * passed in the constructor. Only the CHAMADO_DFT view type is bound.
 */
package br.com.taltavo.ssmapp.Chamados.Consulta;

import android.content.Context;
import android.os.Build;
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

public class BuscaChamadoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type onBindViewHolder binds; BuscaChamadoData uses it as its default typeCard.
     */
    public static final int CHAMADO_DFT = 0;

    /**
     * Stored as given, not copied, so the caller's list is what getItemCount and bind read.
     */
    private ArrayList<BuscaChamadoData> items;
    private final BuscaChamadoListItemClickListener mOnClickListener;

    private Context mCtx;
    /**
     * Set on each tap and shared by all holders, since it belongs to the adapter.
     */
    private int clickedPosition;

    // Construtor
    BuscaChamadoAdapter (int type, ArrayList<BuscaChamadoData> items, BuscaChamadoListItemClickListener listener,
                         Context ctx) {
        this.items = items;
        mOnClickListener = listener;
        mCtx = ctx;
    }

    // Interface de clique nos itens da lista
    interface BuscaChamadoListItemClickListener {
        void onBuscaChamadoListItemClickListener(int position);
    }

    // ViewHolder de cada chamado da lista
    private class BuscaChamadoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mNumeroChamado;
        TextView mStatusChamado;
        TextView mCategoryChamado;

        RelativeLayout mRLListaChamado;

        BuscaChamadoViewHolder(View itemView) {
            super(itemView);

            mNumeroChamado = itemView.findViewById(R.id.tv_numero_lista_chamado);
            mStatusChamado = itemView.findViewById(R.id.tv_status_lista_chamado_status);
            mCategoryChamado = itemView.findViewById(R.id.tv_categoria_lista_chamado_categoria);

            mRLListaChamado = itemView.findViewById(R.id.rl_lista_chamado);

            itemView.setOnClickListener(this);
        }

        // Método responsável por setar os dados do chamado e o tipagem de cores.
        void bind(BuscaChamadoViewHolder holder, int position) {
            mNumeroChamado.setText(mCtx.getString(R.string.consult_ticket_number) + items.get(position).number);
            mCategoryChamado.setText(items.get(position).category);

            String status = items.get(position).status;

            mStatusChamado.setText(status);

            // Substring matching covers both word endings, e.g. Fechado and Fechada both contain
            // Fechad; the test is case-sensitive, and any other status gets the green style.
            if (status.contains("Cancelad")
                    || status.contains("Rejeitad")
                    || status.contains("Fechad")
                    || status.contains("Resolvid") ) {

                mRLListaChamado.setBackgroundResource(R.drawable.bg_lista_chamado_red);
                // Context.getColor exists from API 23; older versions read the colour through
                // Resources.
                if (Build.VERSION.SDK_INT < 23) {
                    mStatusChamado.setTextColor(mCtx.getResources().getColor(R.color.colorChamadoFechado));
                } else {
                    mStatusChamado.setTextColor(mCtx.getColor(R.color.colorChamadoFechado));
                }

            } else {
                mRLListaChamado.setBackgroundResource(R.drawable.bg_lista_chamado_green);
                if (Build.VERSION.SDK_INT < 23) {
                    mStatusChamado.setTextColor(mCtx.getResources().getColor(R.color.colorChamadoAberto));
                } else {
                    mStatusChamado.setTextColor(mCtx.getColor(R.color.colorChamadoAberto));
                }
            }

        }

        // Método responsável por fazer o efeito quando a linha da lista é clicada.
        @Override
        public void onClick(View view) {
            clickedPosition = getAdapterPosition();
            final int position = clickedPosition;

            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the holder
            // has no current position; the press effect only plays for a real position.
            if (clickedPosition >= 0) {
                UI.ButtonEffect(view);
            }

            // The 200 ms delay lets the press effect show before the listener acts; the position
            // is captured in a local now, so a later tap that rewrites clickedPosition does not
            // change it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mOnClickListener.onBuscaChamadoListItemClickListener(position);
                }
            }, 200);
        }
    }

    // Método responsável por verificar o tipo da lista de chamados a fim de aplicar os layouts correspondentes
    // a cada tipo.
    @Override
    public int getItemViewType(int position) {
        // The type comes from each item's typeCard, so items must carry a value onBindViewHolder
        // handles.
        int viewType = items.get(position).typeCard;

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_chamados_consulta, viewGroup, false);
        BuscaChamadoViewHolder viewHolder = new BuscaChamadoViewHolder(view);

        switch (viewType) {
            case CHAMADO_DFT:
                viewHolder = new BuscaChamadoViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = viewHolder.getItemViewType();

        switch (viewType) {
            case CHAMADO_DFT:
                BuscaChamadoViewHolder currentHolder = (BuscaChamadoViewHolder) viewHolder;
                // The holder is marked non-recyclable, so RecyclerView does not reuse it for
                // another position.
                currentHolder.setIsRecyclable(false);
                currentHolder.bind(currentHolder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
