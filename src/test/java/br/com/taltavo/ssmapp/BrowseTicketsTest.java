/*
 * Drives the ticket screens through their views, backed by the back-end that HostTest starts for
 * each test. A test logs in, taps home's second entry to reach the ticket list, and from there
 * looks tickets up, opens their details and history, or reopens one; a further test fills in the
 * guest request form. Checks read both the views the app filled and the JSON the back-end holds
 * through backend.data(), so a test can show that a request reached the server or that a failed
 * one left its data unchanged. Before each call meant to fail, failNext queues an error for that
 * path.
 */
package br.com.taltavo.ssmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import br.com.taltavo.ssmapp.Chamados.Consulta.BuscaChamadoActivity;
import br.com.taltavo.ssmapp.Chamados.Consulta.DetalhesChamadoActivity;
import br.com.taltavo.ssmapp.Chamados.SenhaGuest.GuestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTicketsTest extends HostTest {

    /** Home's "browse tickets". */
    private Activity myTickets() throws Exception {
        // Entry 1 of home's menu is "Consultar chamados", as HomeTest's menu check shows.
        Activity main = HomeTest.homeScreen(RegistrationTest.MARIA);
        HomeTest.tapEntry(main, 1);
        // settle follows whatever the tap started; the assertion pins that to the ticket list.
        Activity list = settle(main);
        assertEquals(BuscaChamadoActivity.class, list.getClass());
        return list;
    }

    /**
     * Reads the given text view from each card the RecyclerView currently has as a child, in
     * screen order.
     */
    private static List<String> cards(Activity list, int id) {
        RecyclerView cards = list.findViewById(R.id.rv_lista_chamados);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++)
            texts.add(((TextView) cards.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Returns the list itself when the search starts nothing, and the details activity when it
     * starts one.
     */
    private static Activity lookUp(Activity list, String number) throws Exception {
        type(list, R.id.et_numero_chamado, number);
        list.findViewById(R.id.bt_buscar_chamado).performClick();
        return settle(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the dialog's second button with the reason filled in, then settles so the reopen
     * request and its reply are handled before the caller checks anything.
     */
    private static void reopen(Activity details, String reason) throws Exception {
        details.findViewById(R.id.bt_reabrir).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_custom_et_1)).setText(reason);
        dialog.findViewById(R.id.dialog_custom_2_bt2).performClick();
        settle(details);
    }

    /**
     * Returns the back-end's own object, not a copy: changing it, as the ordering test does,
     * changes what the server sends next. It returns null when no number matches, so a caller's
     * get would then throw.
     */
    private JsonObject ticket(String number) {
        for (com.google.gson.JsonElement t : backend.data().getAsJsonArray("tickets"))
            if (t.getAsJsonObject().get("number").getAsString().equals(number))
                return t.getAsJsonObject();
        return null;
    }

    @Test
    public void theListShowsTheUsersTicketsNewestFirst() throws Exception {
        Activity list = myTickets();
        assertEquals(Arrays.asList("Chamado nº 20250915", "Chamado nº 20250901"), cards(list, R.id.tv_numero_lista_chamado));
        RecyclerView cards = list.findViewById(R.id.rv_lista_chamados);
        // Card 0 is the open ticket and card 1 the resolved one; the colours are compared as
        // resolved ints from getColor.
        TextView open = cards.getChildAt(0).findViewById(R.id.tv_status_lista_chamado_status);
        TextView closed = cards.getChildAt(1).findViewById(R.id.tv_status_lista_chamado_status);
        assertEquals(list.getColor(R.color.colorChamadoAberto), open.getCurrentTextColor());
        assertEquals(list.getColor(R.color.colorChamadoFechado), closed.getCurrentTextColor());
    }

    @Test
    public void ticketsOpenedAtTheSameTimeKeepTheServersOrder() throws Exception {
        // With equal openedAt values the expected order is the server's, so the list's ordering
        // must not swap tickets whose times are equal.
        ticket("20250915").addProperty("openedAt", ticket("20250901").get("openedAt").getAsString());
        assertEquals(Arrays.asList("Chamado nº 20250901", "Chamado nº 20250915"), cards(myTickets(), R.id.tv_numero_lista_chamado));
    }

    @Test
    public void lookingUpANumberOpensItsDetailsAndAnUnknownOneShowsTheServersError() throws Exception {
        Activity list = myTickets();
        // An empty number starts nothing and shows the app's own failure text; pressDialogButton
        // closes each dialog so that dialogText then reads the next one.
        assertEquals(list, lookUp(list, ""));
        assertEquals(list.getString(R.string.consult_ticket_number_failed), dialogText());
        pressDialogButton();

        // For an unknown number the dialog shows the back-end's error message word for word.
        assertEquals(list, lookUp(list, "20250920"));
        assertEquals("Chamado 20250920 não encontrado.", dialogText());
        pressDialogButton();

        Activity details = lookUp(list, "20250901");
        assertEquals(DetalhesChamadoActivity.class, details.getClass());
        assertEquals("Chamado nº 20250901", text(details, R.id.tv_numero_chamado));
        assertEquals("Resolvido", text(details, R.id.tv_status_chamado_status));
        assertEquals("Impressora", text(details, R.id.tv_categoria_chamado_categoria));
        assertEquals("Fonte substituída.", text(details, R.id.tv_solucao_chamado_value));
        assertEquals("02/09/2025 16:10", text(details, R.id.tv_status_data_status));
    }

    @Test
    public void aClosedTicketsHistoryListsItsLogNewestFirst() throws Exception {
        Activity details = lookUp(myTickets(), "20250901");
        details.findViewById(R.id.bt_historico).performClick();
        // The history is a dialog, not an activity, so a plain idle is enough and settle is not
        // needed.
        idle(300);
        String history = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_historico)).getText().toString();
        // Checks the order through indexOf positions: if any entry is missing, its -1 breaks the
        // chain of comparisons.
        int resolved = history.indexOf("Resolução"), working = history.indexOf("Atendimento"), opened = history.indexOf("Abertura");
        assertTrue(resolved >= 0 && resolved < working && working < opened);
        // The afternoon entry shows its 24-hour time.
        Date resolvedAt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse("2025-09-02T16:10:00-0300");
        // The instant is parsed with an explicit offset and formatted in the default zone, so the
        // expected text does not depend on where the test runs; HH gives the 24-hour hour.
        assertTrue(history.contains(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(resolvedAt)));
    }

    @Test
    public void reopeningNeedsAReasonThenChangesTheTicketAndTheList() throws Exception {
        Activity list = myTickets();
        Activity details = lookUp(list, "20250901");
        // Skips the plain starts and returns the list's request for the details screen, which is
        // needed later to hand the result back.
        Intent request = startedForResult(list);
        details.findViewById(R.id.bt_reabrir).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason shows an AlertDialog, not the custom dialog, and leaves
        // the ticket resolved.
        reason.findViewById(R.id.dialog_custom_2_bt2).performClick();
        idle(300);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(details.getString(R.string.consult_ticket_error_reason_reopening), shadowOf(alert).getMessage().toString());
        assertEquals("Resolvido", ticket("20250901").get("status").getAsString());

        ((EditText) reason.findViewById(R.id.dialog_custom_et_1)).setText("Parou de novo.");
        // A gateway's empty error, then a JSON error with no message, show a message each.
        backend.failNext("serviceorder/reopen", 502, null, "");
        // Taps the reason dialog still open from before, which now holds the typed text.
        reason.findViewById(R.id.dialog_custom_2_bt2).performClick();
        settle(details);
        assertTrue(dialogText().startsWith("502 - "));
        pressDialogButton();
        // A 400 JSON body with an empty errors array gets the app's generic syntax message.
        backend.failNext("serviceorder/reopen", 400, "application/json", "{\"errors\":[]}");
        reopen(details, "Parou de novo.");
        assertEquals("JSON invalid syntax!", dialogText());
        pressDialogButton();
        assertEquals("Resolvido", ticket("20250901").get("status").getAsString());

        // With no error queued, the server sets the status to Reaberto and turns off
        // isCanBeReopened, and the details screen shows the new status.
        reopen(details, "Parou de novo.");
        assertEquals("Reaberto", ticket("20250901").get("status").getAsString());
        assertFalse(ticket("20250901").get("isCanBeReopened").getAsBoolean());
        assertEquals("Reaberto", text(details, R.id.tv_status_chamado_status));
        assertEquals("Chamado reaberto com sucesso!", dialogText());

        details.onBackPressed();
        // receiveResult gives details' result code and intent to the list through the recorded
        // request; after settling, the list shows the reopened ticket.
        shadowOf(list).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        settle(list);
        assertTrue(cards(list, R.id.tv_status_lista_chamado_status).contains("Reaberto"));
    }

    @Test
    public void theGuestFormChecksTheEmailAndSendsTheRequest() throws Exception {
        // Sets up LUCIA's session; the guest form is then started directly rather than through the
        // menu.
        RegistrationTest.registerScreen(RegistrationTest.LUCIA);
        Activity guest = launch(new Intent(RuntimeEnvironment.getApplication(), GuestActivity.class));
        type(guest, R.id.et_guest_nome, "Ana");
        type(guest, R.id.et_guest_sobrenome, "Lima");
        type(guest, R.id.et_guest_empresa_visitante, "Fornecedora");
        // An email without "@" is not checked yet: the button stays off only until the phone is
        // typed.
        type(guest, R.id.et_guest_email_visitante, "ana.fornecedora.example");
        assertFalse(guest.findViewById(R.id.bt_guest_send).isEnabled());
        // typeKeys appends one character at a time, so the field's formatting runs after each key,
        // as it does on a keyboard.
        typeKeys(guest, R.id.et_guest_celular_visitante, "11987654321");
        assertTrue(guest.findViewById(R.id.bt_guest_send).isEnabled());

        guest.findViewById(R.id.bt_guest_send).performClick();
        idle(300);
        // The email is checked on send, before any request goes out, so guestRequests stays empty.
        assertEquals(guest.getString(R.string.pass_guest_email_error), dialogText());
        assertEquals(0, backend.data().getAsJsonArray("guestRequests").size());
        pressDialogButton();

        type(guest, R.id.et_guest_email_visitante, "ana@fornecedora.example");
        backend.failNext("guest/password", 400, "application/json", "{}");
        guest.findViewById(R.id.bt_guest_send).performClick();
        settle(guest);
        assertEquals("JSON invalid syntax!", dialogText());
        pressDialogButton();

        guest.findViewById(R.id.bt_guest_send).performClick();
        settle(guest);
        assertEquals(guest.getString(R.string.pass_guest_finished), dialogText());
        JsonObject sent = backend.data().getAsJsonArray("guestRequests").get(0).getAsJsonObject().getAsJsonObject("Benefited");
        assertEquals("ana@fornecedora.example", sent.get("Email").getAsString());
        // The 11 typed digits get "55" in front, which is Validate.validatePhoneJson's rule for
        // fewer than 12 digits: 11987654321 becomes 5511987654321.
        assertEquals("5511987654321", sent.get("Phone").getAsString());
    }
}
