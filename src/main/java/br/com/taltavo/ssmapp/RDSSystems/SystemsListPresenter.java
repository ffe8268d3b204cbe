package br.com.taltavo.ssmapp.RDSSystems;

/**
 * Receives taps on the systems list, identified by row position.
 */
interface SystemsListPresenter {

    void OnSystemListClick(int position);
}
