/*
 * Tests the quick ticket flow, from a quick category's card through an audio or text description
 * to the screen that sends the ticket. recorder grants the microphone and opens the card, and send
 * fills location, place detail and phone, sends, and checks the ticket the backend stored and the
 * number the dialog shows. field reads private members by reflection so the tests can check the
 * recorder's MediaRecorder, Handler and tick Runnable, and the player's MediaPlayer.
 */
package br.com.taltavo.ssmapp;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Base64;

import br.com.taltavo.ssmapp.ChamadoRapido.Abertura.AudioPlayerActivity;
import br.com.taltavo.ssmapp.ChamadoRapido.Abertura.AudioRecorderActivity;
import br.com.taltavo.ssmapp.ChamadoRapido.Abertura.TextDescriptionActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickTicketTest extends HostTest {

    /** The quick-ticket recorder, from the quick category's card on the reason screen. */
    private Activity recorder() throws Exception {
        // The microphone permission is granted before the screen opens, so recording needs no
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity motivo = TicketTest.reasonScreen(RegistrationTest.MARIA);
        // Both quick categories must show on the reason screen before one is opened.
        assertTrue(TicketTest.cards(motivo).containsAll(Arrays.asList("FALTA DE ENERGIA", "VAZAMENTO")));
        Activity recorder = TicketTest.openCard(motivo, "FALTA DE ENERGIA");
        assertEquals(AudioRecorderActivity.class, recorder.getClass());
        return recorder;
    }

    /** Picks the location, gives the place detail and phone, and sends. */
    private JsonObject send(Activity player) throws Exception {
        assertEquals(AudioPlayerActivity.class, player.getClass());
        // The send button starts disabled and is pressed only after location, detail and phone are
        // set.
        assertTrue(!player.findViewById(R.id.bt_via_send).isEnabled());
        player.findViewById(R.id.localidade_opt_via).performClick();
        pick(player, "Estacionamento");
        type(player, R.id.et_via_place_detail, "Vaga 42, subsolo 2");
        type(player, R.id.et_via_celular, "11987654321");
        player.findViewById(R.id.bt_via_send).performClick();
        settle(player);
        JsonArray tickets = backend.data().getAsJsonArray("tickets");
        // The newest ticket is the last in the backend's array, and its number must match the
        // dialog's third text view.
        JsonObject ticket = tickets.get(tickets.size() - 1).getAsJsonObject();
        assertEquals(ticket.get("number").getAsString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_tv_3)).getText().toString());
        assertEquals("Falta de energia", ticket.get("category").getAsString());
        assertEquals("Estacionamento", ticket.getAsJsonObject("benefited").getAsJsonObject("Location").get("Name").getAsString());
        assertTrue(ticket.getAsJsonArray("values").toString().contains("Vaga 42, subsolo 2"));
        assertTrue(ticket.getAsJsonArray("values").toString().contains("11987654321"));
        return ticket;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the name must be declared there
     * and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void leavingWhileRecordingReleasesTheMicrophone() throws Exception {
        Activity recorder = recorder();
        View button = recorder.findViewById(R.id.audio_recorder_start_stop);
        long down = SystemClock.uptimeMillis();
        // Only the down event is sent, so recording is still running after the one-second idle.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, button.getHeight() / 2f, 0));
        idle(1000);
        MediaRecorder microphone = (MediaRecorder) field(recorder, "mRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(microphone).getState());

        // Pausing must release the microphone and drop the pending tick, and resuming must not
        // restart either.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(recorder);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(microphone).getState());
        assertFalse(((Handler) field(recorder, "mHandler")).hasCallbacks((Runnable) field(recorder, "mTickExecutor")));
    }

    @Test
    public void aQuickTicketByTextIsStored() throws Exception {
        Activity recorder = recorder();
        tapText(recorder, recorder.getString(R.string.via_switch_to_text));
        Activity text = settle(recorder);
        assertEquals(TextDescriptionActivity.class, text.getClass());
        type(text, R.id.et_via_place_description, "Sem luz no 3º andar.");
        text.findViewById(R.id.bt_continue_text_description).performClick();

        JsonObject ticket = send(settle(text));
        // A text ticket's description is the text prefix followed by exactly what was typed.
        assertEquals(text.getString(R.string.via_ticket_description_text_prefix) + "Sem luz no 3º andar.", ticket.get("description").getAsString());
    }

    @Test
    public void aQuickTicketByVoiceIsStoredWithItsAudio() throws Exception {
        Activity recorder = recorder();
        View button = recorder.findViewById(R.id.audio_recorder_start_stop);
        int[] at = new int[2];
        // Screen coordinates of the button's center; the down and up events use the same point.
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(3000);
        // The microphone is a device: the clip MediaRecorder would have written, and its length.
        File clip = new File(recorder.getCacheDir(), Constants.AUDIO_FILE_NAME);
        // These bytes are compared at the end with the decoded attachment, so the upload is proven
        // to carry the file's contents.
        byte[] audio = "a recorded clip".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(audio);
        }
        // Registers the clip with the media shadow as 3000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A player in a wrong state throws, as a device's does.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The up event keeps the down event's downTime, so both form one gesture, and releasing
        // ends the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Activity player = settle(recorder);
        // Stopping the recording must also remove the tick from the handler.
        assertFalse(((Handler) field(recorder, "mHandler")).hasCallbacks((Runnable) field(recorder, "mTickExecutor")));

        // Played to the end, the clip can still be dragged to a point.
        player.findViewById(R.id.audio_player_start_stop).performClick();
        // Idling 3500 ms outlasts the 3000 ms clip, so playback has ended before the seek.
        idle(3500);
        SeekBar bar = player.findViewById(R.id.audio_player_progress);
        // Calling the listener with fromUser true acts as a drag to 1000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        idle(100);
        // No error dialog appears and the player's position is exactly the 1000 ms sought.
        assertEquals("", dialogText());
        assertEquals(1000, ((MediaPlayer) field(player, "mediaPlayer")).getCurrentPosition());

        JsonObject ticket = send(player);
        JsonObject attachment = ticket.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals(Constants.AUDIO_NAME, attachment.get("Name").getAsString());
        // The MIME decoder also accepts Base64 split across lines.
        assertArrayEquals(audio, Base64.getMimeDecoder().decode(attachment.get("Content").getAsString()));
        // A voice ticket's description is the audio prefix plus a fixed text, not a transcript.
        assertEquals(recorder.getString(R.string.via_ticket_description_audio_prefix) + recorder.getString(R.string.via_ticket_description),
                ticket.get("description").getAsString());
    }
}
