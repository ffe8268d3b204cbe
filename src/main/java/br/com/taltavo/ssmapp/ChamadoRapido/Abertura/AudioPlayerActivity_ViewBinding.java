/*
 * Butter Knife view binding for AudioPlayerActivity. The constructor looks up eleven views by
 * resource id under a root view and writes them into the activity's fields. unbind() clears those
 * same fields so the activity stops holding the views. An instance is unbound at most once; a
 * second call throws.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind(); a null value marks the binding as already cleared.
   */
  private AudioPlayerActivity target;

  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    // With no explicit root, the window's decor view is searched, so every id below must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.localidadeText = Utils.findRequiredViewAsType(source, R.id.localidade_opt_via, "field 'localidadeText'", TextView.class);
    target.audioTextIconImg = Utils.findRequiredViewAsType(source, R.id.audio_recorded, "field 'audioTextIconImg'", ImageView.class);
    target.audioTextMsgImg = Utils.findRequiredViewAsType(source, R.id.audio_player_success, "field 'audioTextMsgImg'", ImageView.class);
    target.numeroCelular = Utils.findRequiredViewAsType(source, R.id.et_via_celular, "field 'numeroCelular'", EditText.class);
    target.playerStartStop = Utils.findRequiredViewAsType(source, R.id.audio_player_start_stop, "field 'playerStartStop'", ImageView.class);
    target.playerProgress = Utils.findRequiredViewAsType(source, R.id.audio_player_progress, "field 'playerProgress'", SeekBar.class);
    target.playerCounter = Utils.findRequiredViewAsType(source, R.id.audio_player_counter, "field 'playerCounter'", TextView.class);
    // These two views are bound as plain View, so no type check is made.
    target.linearAudioPlayer = Utils.findRequiredView(source, R.id.linear_audio_player, "field 'linearAudioPlayer'");
    target.audioPlayerLayout = Utils.findRequiredView(source, R.id.audio_player_layout, "field 'audioPlayerLayout'");
    target.viaPlaceDetail = Utils.findRequiredViewAsType(source, R.id.et_via_place_detail, "field 'viaPlaceDetail'", EditText.class);
    target.buttonSendVIA = Utils.findRequiredViewAsType(source, R.id.bt_via_send, "field 'buttonSendVIA'", Button.class);
  }

  @Override
  public void unbind() {
    AudioPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() reach the exception above instead
    // of nulling fields again.
    this.target = null;

    target.localidadeText = null;
    target.audioTextIconImg = null;
    target.audioTextMsgImg = null;
    target.numeroCelular = null;
    target.playerStartStop = null;
    target.playerProgress = null;
    target.playerCounter = null;
    target.linearAudioPlayer = null;
    target.audioPlayerLayout = null;
    target.viaPlaceDetail = null;
    target.buttonSendVIA = null;
  }
}
