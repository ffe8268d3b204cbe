package br.com.taltavo.ssmapp.Utils;

import android.content.Context;

import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultListServiceOrdersResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders service orders newest first by getOpenedAt. Each side picks its own date layout.
 */
public class ServiceOrdersDateComparator implements Comparator<ModelConsultListServiceOrdersResponse> {

    private Context ctx;

    public ServiceOrdersDateComparator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int compare(ModelConsultListServiceOrdersResponse lhs, ModelConsultListServiceOrdersResponse rhs) {
        DateFormat formatter;
        DateFormat formatter2;

        // An "M" in the text, as in AM/PM, selects the month-first 12-hour layout. Otherwise the
        // day-first 24-hour layout is used.
        if (lhs.getOpenedAt().contains("M")) {
            formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", ctx.getResources().getConfiguration().locale);
        } else {
            formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", ctx.getResources().getConfiguration().locale);
        }

        if (rhs.getOpenedAt().contains("M")) {
            formatter2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", ctx.getResources().getConfiguration().locale);
        } else {
            formatter2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", ctx.getResources().getConfiguration().locale);
        }

        try {
            Date laberDate = formatter.parse(lhs.getOpenedAt());
            Date raberDate = formatter2.parse(rhs.getOpenedAt());

            // Returns 1 when lhs is older, placing it after rhs, and 0 for equal dates. Unparsable
            // text gives -1.
            return raberDate.compareTo(laberDate);
        } catch (ParseException e) {
        }
        return -1;
    }
}
