/*
 * Robolectric tests for opening a help-desk ticket: from home to the reason screen, a category
 * search, a category card, then the details form and its send. The static helpers chain in that
 * order, since each takes the activity the previous one settled on. Results are checked against
 * the back-end's live data, which a test may also change before driving the app, as the phone-less
 * user test does. lastTicket reads the newest entry the back-end appended to its tickets array.
 */
package br.com.taltavo.ssmapp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.taltavo.ssmapp.AberturaChamados.Dados.DadosActivity;
import br.com.taltavo.ssmapp.AberturaChamados.Motivo.MotivoActivity;
import br.com.taltavo.ssmapp.AberturaChamados.UnavailableCategoryActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives bitmaps real pixels, so the photo taken in
 * aFilledTicketIsStoredAndItsNumberShown is encoded as an actual image, and isImage then decodes
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketTest extends HostTest {

    /** Home's "open a ticket", authenticated on the help desk. */
    static Activity reasonScreen(String[] user) throws Exception {
        Activity main = HomeTest.homeScreen(user);
        // Entry index 2 depends on HomeTest's ordering of the home menu. If that order changes,
        // the tap lands elsewhere and the class check below fails.
        HomeTest.tapEntry(main, 2);
        Activity motivo = settle(main);
        assertEquals(MotivoActivity.class, motivo.getClass());
        return motivo;
    }

    static void search(Activity motivo, String text) {
        EditText field = motivo.findViewById(R.id.et_motivo_chamado);
        field.setText(text);
        // Sends the keyboard's search action on the field, then idles 1000 ms so the category
        // request and the list update can finish before the caller reads the cards.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1000);
    }

    static List<String> cards(Activity motivo) {
        RecyclerView list = motivo.findViewById(R.id.rv_motivos);
        List<String> titles = new ArrayList<>();
        // Only children currently laid out in the RecyclerView are read, so a longer result list
        // is cut to what fits. An empty result gives an empty list.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_motivo_titulo)).getText().toString());
        return titles;
    }

    static Activity openCard(Activity motivo, String title) throws Exception {
        tapText(motivo, title);
        return settle(motivo);
    }

    /** Picks the place and fills the printer category's two properties. */
    private static void fillPrinterDetails(Activity dados) throws Exception {
        dados.findViewById(R.id.et_localidade_chamado).performClick();
        pick(dados, "São Paulo - Lapa");
        LinearLayout properties = dados.findViewById(R.id.ll_abertura_chamado_properties);
        ((EditText) ((LinearLayout) properties.getChildAt(0)).getChildAt(0)).setText("PAT-7781");
        properties.getChildAt(1).performClick();
        pick(dados, "2º andar");
    }

    private JsonObject lastTicket() {
        JsonArray tickets = backend.data().getAsJsonArray("tickets");
        // The back-end appends each opened ticket, so after one send the last element is that
        // ticket. An empty array makes get(-1) throw IndexOutOfBoundsException.
        return tickets.get(tickets.size() - 1).getAsJsonObject();
    }

    @Test
    public void searchingListsTheMatchingChannels() throws Exception {
        Activity motivo = reasonScreen(RegistrationTest.MARIA);
        search(motivo, "impr");
        // The back-end keeps categories whose name contains the filter, ignoring case, and skips
        // those marked "via". Both names contain "impr", in the order of the data.
        assertEquals(Arrays.asList("Impressora", "Impressão de crachá"), cards(motivo));

        // Text shaped like JSON is rejected by the app with the invalid-entry message, filled with
        // the search field's label.
        search(motivo, "{\"a\":1}");
        assertEquals(String.format(motivo.getString(R.string.invalid_entry_edit_text), motivo.getString(R.string.open_ticket_find_category)), dialogText());
        // The last filter the back-end saw is still "impr", so the rejected text never reached it.
        assertEquals("impr", backend.lastRequest("category/categories").get("Filter").getAsString());
    }

    @Test
    public void aCategoryDisabledForTheAppShowsTheServersExplanation() throws Exception {
        Activity motivo = reasonScreen(RegistrationTest.MARIA);
        search(motivo, "crach");
        Activity unavailable = openCard(motivo, "Impressão de crachá");
        assertEquals(UnavailableCategoryActivity.class, unavailable.getClass());
        // The expected text comes from the back-end's data for this category, not from the app's
        // strings.
        assertEquals("Crachás são pedidos na portaria, com um documento com foto.",
                ((TextView) unavailable.findViewById(R.id.tv_unavailable_category)).getText().toString());
    }

    @Test
    public void aFilledTicketIsStoredAndItsNumberShown() throws Exception {
        // A camera is installed here so the add-photo step has one to open. The phone-less test
        // below has none and denies the permission instead.
        installCamera();
        Activity motivo = reasonScreen(RegistrationTest.MARIA);
        search(motivo, "impressora");
        Activity dados = openCard(motivo, "Impressora");
        assertEquals(DadosActivity.class, dados.getClass());
        // The requester's name is prefilled from the logged-in user, before anything is typed.
        assertEquals("Maria Souza", ((TextView) dados.findViewById(R.id.et_dados_chamado_nome)).getText().toString());

        type(dados, R.id.et_descricao_chamado, "A impressora do 2º andar não imprime.");
        // A description alone is not enough: location and properties are still empty, so sending
        // shows open_ticket_fill_error. The dialog is dismissed so the form can be completed.
        dados.findViewById(R.id.bt_enviar_abertura_chamado).performClick();
        idle(300);
        assertEquals(dados.getString(R.string.open_ticket_fill_error), dialogText());
        pressDialogButton();

        fillPrinterDetails(dados);
        tapText(dados, dados.getString(R.string.open_ticket_add_photo));
        takePhoto(dados, Color.YELLOW);
        idle(500);

        dados.findViewById(R.id.bt_enviar_abertura_chamado).performClick();
        // After the send settles, the assertions read the stored ticket from the back-end, not
        // from the app's screens.
        settle(dados);
        JsonObject ticket = lastTicket();
        assertEquals("Impressora", ticket.get("category").getAsString());
        assertEquals("A impressora do 2º andar não imprime.", ticket.get("description").getAsString());
        assertEquals("São Paulo - Lapa", ticket.getAsJsonObject("benefited").getAsJsonObject("Location").get("Name").getAsString());
        // The phone comes from the user record and is stored inside the Benefited object exactly
        // as the app sent it.
        assertEquals("5511987654321", ticket.getAsJsonObject("benefited").get("Phone").getAsString());
        JsonArray sent = ticket.getAsJsonArray("properties");
        // Each property is joined as Name=Value and checked by position, so the send order must
        // match the form order.
        assertEquals("Patrimônio=PAT-7781", sent.get(0).getAsJsonObject().get("Name").getAsString() + "=" + sent.get(0).getAsJsonObject().get("Value").getAsString());
        assertEquals("Andar=2º andar", sent.get(1).getAsJsonObject().get("Name").getAsString() + "=" + sent.get(1).getAsJsonObject().get("Value").getAsString());
        assertEquals(1, ticket.getAsJsonArray("attachments").size());
        // The attachment's Content must decode as Base64 and then as an image through ImageIO.
        assertTrue(standin.StandInBackend.isImage(ticket.getAsJsonArray("attachments").get(0).getAsJsonObject().get("Content").getAsString()));
        // The number shown in the final dialog must equal the one the back-end assigned from
        // nextTicketNumber.
        assertEquals(ticket.get("number").getAsString(),
                ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_tv_3)).getText().toString());
    }

    @Test
    public void aUserWithoutPhoneSendsAfterRefusingTheCamera() throws Exception {
        // Blanks the user's phone in the live data before the app logs in, so the help-desk
        // authentication returns an empty phone.
        backend.userByLogin("maria.souza").addProperty("telephone", "");
        Activity motivo = reasonScreen(RegistrationTest.MARIA);
        search(motivo, "impressora");
        Activity dados = openCard(motivo, "Impressora");
        type(dados, R.id.et_descricao_chamado, "Sem toner.");
        fillPrinterDetails(dados);
        tapText(dados, dados.getString(R.string.open_ticket_add_photo));
        // Answers the last permission request, with its own request code, as denied, just as the
        // system would after the user refuses the camera.
        dados.onRequestPermissionsResult(shadowOf(dados).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        dados.findViewById(R.id.bt_enviar_abertura_chamado).performClick();
        settle(dados);
        // Only the description is checked: the ticket is still stored without a photo and without
        // a phone.
        assertEquals("Sem toner.", lastTicket().get("description").getAsString());
    }
}
