package br.com.taltavo.ssmapp.NetworkChamados.Reabertura;

import br.com.taltavo.ssmapp.NetworkChamados.Consulta.ModelConsult;

/**
 * The ticket to reopen: the same fields as a ticket lookup.
 */
public class ModelReaberturaServiceOrder extends ModelConsult {
}
