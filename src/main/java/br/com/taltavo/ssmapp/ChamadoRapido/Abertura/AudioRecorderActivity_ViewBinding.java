/*
 * Butter Knife binding for AudioRecorderActivity. The constructor finds the trash, start/stop and
 * counter views by id under the given root, which defaults to the window's decor view, and assigns
 * them to the activity's fields; unbind nulls them again.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import br.com.taltavo.ssmapp.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudioRecorderActivity_ViewBinding implements Unbinder {
  private AudioRecorderActivity target;

  @UiThread
  public AudioRecorderActivity_ViewBinding(AudioRecorderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecorderActivity_ViewBinding(AudioRecorderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.recorderTrash = Utils.findRequiredViewAsType(source, R.id.audio_recorder_trash, "field 'recorderTrash'", ImageView.class);
    target.recorderStartStop = Utils.findRequiredViewAsType(source, R.id.audio_recorder_start_stop, "field 'recorderStartStop'", ImageView.class);
    target.recorderCounter = Utils.findRequiredViewAsType(source, R.id.audio_recorder_counter, "field 'recorderCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioRecorderActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recorderTrash = null;
    target.recorderStartStop = null;
    target.recorderCounter = null;
  }
}
