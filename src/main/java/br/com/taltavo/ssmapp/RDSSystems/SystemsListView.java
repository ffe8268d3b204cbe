/*
 * Screen operations that SystemsListPresenterImpl calls. Implementations must be Context
 * instances, because the presenter casts the view to Context.
 */
package br.com.taltavo.ssmapp.RDSSystems;

interface SystemsListView {

    void showProgress();

    void hideProgress();

    String getSelectedSystem(int position);

    void navigateToActionsList(String systemSelected);

    void showError(String message);

    void sendFCA(String action, String companyName, String domain, String userName, int type, String message);

    void setEnableButton(boolean value);
}
