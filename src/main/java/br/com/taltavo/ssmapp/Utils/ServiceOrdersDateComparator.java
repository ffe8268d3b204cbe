/*
 * Sorts service orders newest first by their opened-at text. Each side is parsed on its own, so
 * one side can use the 12-hour month-first pattern while the other uses the 24-hour day-first
 * pattern. Both patterns use the device's configured locale.
 */
package br.com.taltavo.ssmapp.Utils;

import android.content.Context;

import br.com.taltavo.ssmapp.NetworkChamados.ConsultaLista.ModelConsultListServiceOrdersResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class ServiceOrdersDateComparator implements Comparator<ModelConsultListServiceOrdersResponse> {

    private Context ctx;

    public ServiceOrdersDateComparator(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int compare(ModelConsultListServiceOrdersResponse lhs, ModelConsultListServiceOrdersResponse rhs) {
        DateFormat lhsFormatter;
        DateFormat rhsFormatter;

        // Text containing an uppercase "M", such as an "AM" or "PM" suffix, is read as
        // month/day/year with a 12-hour clock. All other text is read as day/month/year in 24-hour
        // time.
        if (lhs.getOpenedAt().contains("M")) {
            lhsFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", ctx.getResources().getConfiguration().locale);
        } else {
            lhsFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", ctx.getResources().getConfiguration().locale);
        }

        if (rhs.getOpenedAt().contains("M")) {
            rhsFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm a", ctx.getResources().getConfiguration().locale);
        } else {
            rhsFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", ctx.getResources().getConfiguration().locale);
        }

        // A failed parse on either side falls through to -1, whichever side failed.
        try {
            Date lhsDate = lhsFormatter.parse(lhs.getOpenedAt());
            Date rhsDate = rhsFormatter.parse(rhs.getOpenedAt());

            // Returns 1 when lhs is older, placing it after rhs, and 0 for equal dates. Unparsable
            // text gives -1.
            return rhsDate.compareTo(lhsDate);
        } catch (ParseException e) {
        }
        return -1;
    }
}
