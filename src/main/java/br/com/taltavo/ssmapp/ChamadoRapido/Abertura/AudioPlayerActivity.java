/*
 * Plays back a quick ticket's cached audio clip, or shows that a text description was registered,
 * then collects a location, place detail and phone number and hands them to the presenter to open
 * the ticket. onCreate reads the user and channel parcelables from the intent; if either is
 * missing it only arms an OK handler that leaves the screen and returns. Playback state is shared
 * by mediaPlayer, startPlaying (true when the next toggle starts playback) and onStopCalled (the
 * player was stopped and must be prepared again), while a handler runnable refreshes the counter
 * every 100 ms. The send button is enabled only once a location is chosen and both text fields are
 * non-empty, and the presenter reports back through the AudioPlayerView methods for progress,
 * errors, the success dialog and navigation.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.taltavo.ssmapp.AberturaChamados.Motivo.MotivoActivity;
import br.com.taltavo.ssmapp.ChamadoRapido.Abertura.Localidade.LocalidadeActivity;
import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoCategoryResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;
import br.com.taltavo.ssmapp.main.view.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

public class AudioPlayerActivity extends BaseActivity implements AudioPlayerView {

    /**
     * Keys read from the result intent that the location list returns to onActivityResult.
     */
    public static final String KEY_INDEX_SELECTED = "INDEX_SELECTED";
    public static final String KEY_TXT_SELECTED = "TXT_SELECTED";

    /**
     * Extras written by prepareIntent and read back in onCreate.
     */
    public static final String KEY_TEXT_DESCRIPTION_INDICATOR = "TEXT_DESCRIPTION_INDICATOR";
    public static final String KEY_TEXT_DESCRIPTION = "TEXT_DESCRIPTION";
    public static final String KEY_USER_DATA = "USER_DATA";
    public static final String KEY_CHANNEL_DATA = "CHANNEL_DATA";

    /**
     * Request code for the location list; onActivityResult accepts a result only when it carries
     * this code.
     */
    static final int REQUEST_CODE_OPTION_SCREEN = 0;

    @BindView(R.id.linear_audio_player) View linearAudioPlayer;
    @BindView(R.id.audio_player_layout) View audioPlayerLayout;
    @BindView(R.id.audio_player_progress) SeekBar playerProgress;
    @BindView(R.id.audio_player_counter) TextView playerCounter;
    @BindView(R.id.audio_player_start_stop) ImageView playerStartStop;

    @BindView(R.id.audio_recorded) ImageView audioTextIconImg;
    @BindView(R.id.audio_player_success) ImageView audioTextMsgImg;

    @BindView(R.id.bt_via_send) Button buttonSendVIA;
    @BindView(R.id.et_via_place_detail) EditText viaPlaceDetail;
    @BindView(R.id.et_via_celular) EditText numeroCelular;

    @BindView(R.id.localidade_opt_via) TextView localidadeText;

    /**
     * Full path of the cached recording: the cache directory plus Constants.AUDIO_FILE_NAME,
     * assigned in onCreate before the player opens it.
     */
    private static String fileName;
    private MediaPlayer mediaPlayer = null;
    /**
     * Stays false only while audio is playing: PlayPause flips it after each start or pause, and
     * stopPlaying and SetStartPlayerProgressCounter set it back to true.
     */
    private boolean startPlaying = true;
    /**
     * Set once stop() has run; a stopped MediaPlayer must be prepared again before start or
     * seekTo, so onPlay and the seek listener prepare it and then clear this flag.
     */
    private boolean onStopCalled = false;

    private ModelAuthenticateResponse modelAuthenticateResponse;
    private ModelCanalAtendimentoResponse modelCanalAtendimentoResponse;

    /**
     * Options cached by navigateToOptions, so a later tap on the location field reopens the list
     * without calling the presenter again.
     */
    private String []locationsOptions;
    private String locationsTextSelected;
    /**
     * Position returned by the list and passed to prepareRequestChamado; it keeps its default of 0
     * until a result arrives.
     */
    private int indexLocalidade;
    private boolean locationSelected = false;
    private boolean viaPlaceDetailFilled = false;
    private boolean numeroCelularFilled = false;
    /**
     * Clip duration in milliseconds from initializePlayer; it stays 0 in text mode or when prepare
     * fails, so the seek bar max is then 0 and the counter reads 0:00.
     */
    private long audioTimeMills;

    /**
     * True when the description was typed rather than recorded: the player is hidden, no
     * MediaPlayer is built, no audio annex is sent and a different description prefix is used.
     */
    private boolean viaTextDescription;
    private String viaStringDescription;

    /**
     * Button handlers for the alert dialogs: onClickOK serves the error dialog, and the other two
     * serve the two options of the success dialog.
     */
    private View.OnClickListener onClickOK;
    private View.OnClickListener onClickOK_Novo_Chamado;
    private View.OnClickListener onClickOK_Continuar;
    /**
     * The dialog most recently built by showError or showSuccessOptions; each handler dismisses
     * whichever one this holds.
     */
    private Dialog dialog;

    private Context baseContext;
    private SSMApplicaton app;
    private Tracker tracker;
    /**
     * SendVIA acts only while this is true and clears it before sending, so further taps are
     * ignored until setEnableButton(true) is called again.
     */
    private boolean enableButton;
    private AudioPlayerPresenterImpl presenter;

    /**
     * Created while the activity is constructed, so the tick runnable is posted to the main thread
     * and can touch views.
     */
    private Handler mHandler = new Handler();
    //updates the playback counter every 100 ms
    private Runnable mTickExecutor = new Runnable() {
        // Reposts itself each time, so the chain keeps running, even while paused, until
        // removeCallbacks runs in onPlay or onDestroy; tick skips the update unless audio is
        // playing.
        @Override
        public void run() {
            tick();
            mHandler.postDelayed(mTickExecutor, 100);
        }
    };

    /**
     * Builds the intent that opens this screen; the two model objects travel as Parcelable extras,
     * and textIndicator marks textVIA as a typed description rather than a recording.
     */
    public static Intent prepareIntent(final Context context,
                                       final String textVIA,
                                       final ModelAuthenticateResponse modelAuthenticateResponse,
                                       final ModelCanalAtendimentoResponse modelCanalAtendimentoResponse,
                                       final boolean textIndicator) {

        final Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra(KEY_USER_DATA, modelAuthenticateResponse);
        intent.putExtra(KEY_CHANNEL_DATA, modelCanalAtendimentoResponse);
        intent.putExtra(KEY_TEXT_DESCRIPTION_INDICATOR, textIndicator);
        intent.putExtra(KEY_TEXT_DESCRIPTION, textVIA);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        baseContext = this;
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        // Without both model extras nothing else is set up; the only thing prepared is an OK
        // handler that closes the dialog and then backs out of the screen.
        if(!intent.hasExtra(KEY_USER_DATA) || !intent.hasExtra(KEY_CHANNEL_DATA)) {

            onClickOK = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UI.ButtonEffect(view);
                    view.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // Acts only if the dialog is still on screen, and only after the 200
                            // ms delay that follows UI.ButtonEffect on the pressed view.
                            if (dialog != null)
                                if(dialog.isShowing()) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                    onBackPressed();
                                }
                        }
                    }, 200);
                }
            };
            return;
        }

        this.modelAuthenticateResponse = (ModelAuthenticateResponse) intent.getParcelableExtra(KEY_USER_DATA);
        this.modelCanalAtendimentoResponse = (ModelCanalAtendimentoResponse) intent.getParcelableExtra(KEY_CHANNEL_DATA);
        this.viaTextDescription = intent.getBooleanExtra(KEY_TEXT_DESCRIPTION_INDICATOR, false);
        this.viaStringDescription = intent.getStringExtra(KEY_TEXT_DESCRIPTION);

        setDisplayComponents();

        // SendVIA rebuilds this same path when it attaches the recording as an annex.
        fileName = getCacheDir().getAbsolutePath();
        fileName += Constants.AUDIO_FILE_NAME;

        // In text mode no player is created and mediaPlayer stays null.
        if (!this.viaTextDescription) {
            initializePlayer();
        }

        // Must run after initializePlayer so that audioTimeMills already holds the duration; it
        // sets the seek bar range and shows the total length.
        playerCounter.setText(SetStartPlayerProgressCounter());
        setPlayImage();

        app = (SSMApplicaton) getApplication();
        tracker = app.getDefaultTracker();

        // Replaces the early-exit handler: an error dialog dismissed here keeps the user on this
        // screen.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (dialog != null)
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                    }
                }, 200);
            }
        };

        // First success option: sets MotivoActivity.novoPedido before moving to the reasons screen
        // to start a new ticket.
        onClickOK_Novo_Chamado = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (dialog != null)
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);

                                MotivoActivity.novoPedido = true;
                                navigateToMotivos();
                            }
                    }
                }, 200);
            }
        };

        // Second success option: returns to the main screen.
        onClickOK_Continuar = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (dialog != null)
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                                dialog.cancel();
                                setEnableButton(true);
                                navigateToHome();
                            }
                    }
                }, 200);
            }
        };

        // Empty text is shown in italic and filled text in normal style; every change updates
        // viaPlaceDetailFilled and recomputes the send button state.
        viaPlaceDetail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 0) {
                    viaPlaceDetail.setTypeface(null, Typeface.ITALIC);
                    viaPlaceDetail.setTextColor(Color.BLACK);
                    viaPlaceDetailFilled = false;
                    setEnableSendNotification();
                } else {
                    viaPlaceDetail.setTypeface(null, Typeface.NORMAL);
                    viaPlaceDetail.setTextColor(Color.BLACK);
                    viaPlaceDetailFilled = true;
                    setEnableSendNotification();
                }
            }
        });

        // Same handling for the phone field, driving numeroCelularFilled.
        numeroCelular.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 0) {
                    numeroCelular.setTypeface(null, Typeface.ITALIC);
                    numeroCelular.setTextColor(Color.BLACK);
                    numeroCelularFilled = false;
                    setEnableSendNotification();
                } else {
                    numeroCelular.setTypeface(null, Typeface.NORMAL);
                    numeroCelular.setTextColor(Color.BLACK);
                    numeroCelularFilled = true;
                    setEnableSendNotification();
                }
            }
        });

        // Tapping the player layout hides the soft keyboard.
        audioPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viaPlaceDetail != v) {
                    hideKeyboard();
                }

            }
        });

        // Each text field opens the keyboard when it gains focus and closes it when it loses
        // focus.
        viaPlaceDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    showKeyboard(v);
                } else {
                    hideKeyboard();
                }

            }
        });

        numeroCelular.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    showKeyboard(v);
                } else {
                    hideKeyboard();
                }

            }
        });

        // Uses Context.getColor on API 23 and above and Resources.getColor on 21 and 22; below 21
        // no tint is applied, since setProgressTintList only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            playerProgress.setProgressTintList(ColorStateList.valueOf(getColor(R.color.yellowSonda)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerProgress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellowSonda)));
        }

        playerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether a drag paused playback, so onStopTrackingTouch knows whether to
            // resume it.
            private boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; tick moves the bar with setProgress, which
                // reports fromUser false, so the two never feed back into each other.
                if(fromUser) {
                    try {
                        playerCounter.setText(SetPlayerProgressCounter(progress));
                        // A player stopped at the end of the clip is prepared again before it
                        // can seek, as onPlay does before it starts.
                        if(onStopCalled) {
                            mediaPlayer.prepare();
                            onStopCalled = false;
                        }
                        mediaPlayer.seekTo(progress);
                    }
                    catch (Exception ex){
                        showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses during a drag so the counter and the player do not move underneath the
                // user's finger; any exception is shown in the error dialog.
                try {
                    if(mediaPlayer.isPlaying()) {
                        PlayPause();
                        wasPlaying = true;
                    }
                }
                catch (Exception ex){
                    showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes playback only if the drag itself paused it.
                if(wasPlaying){
                    PlayPause();
                    wasPlaying = false;
                }
            }
        });

        // Created last, after app has been assigned, because the presenter receives the
        // application object.
        presenter = new AudioPlayerPresenterImpl((AudioPlayerView)this, app);
    }

    /**
     * Picks between the audio layout and the text layout according to the indicator from the
     * intent.
     */
    private void setDisplayComponents() {

        if(viaTextDescription) {
            linearAudioPlayer.setVisibility(View.GONE);
            audioTextIconImg.setImageResource(R.drawable.via_text_ok);
            audioTextMsgImg.setImageResource(R.drawable.via_text_registered);
        } else {
            linearAudioPlayer.setVisibility(View.VISIBLE);
            audioTextIconImg.setImageResource(R.drawable.audio_recorded);
            audioTextMsgImg.setImageResource(R.drawable.audio_sucesso);
        }
    }

    /**
     * Called by the tick runnable every 100 ms; it moves both the counter and the seek bar to the
     * current playback position.
     */
    private void tick(){
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playerCounter.setText(SetPlayerProgressCounter(mediaPlayer.getCurrentPosition()));
            }
        } catch  (Exception ex) {
            showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
        }
    }

    /**
     * Resets the bar to 0..audioTimeMills and marks the next toggle as a start, then formats the
     * full length as minutes and zero-padded seconds. With MILLI_TO_SECOND at 1000 and
     * SECOND_TO_MINUTE at 60, 75000 ms gives 75 s and shows 1:15, and 65000 ms shows 1:05; minutes
     * are never padded.
     */
    private String SetStartPlayerProgressCounter() {

        playerProgress.setMax((int) audioTimeMills);
        playerProgress.setProgress(0);
        startPlaying = true;
        int minuteCounter = (int)((audioTimeMills / Constants.MILLI_TO_SECOND) / Constants.SECOND_TO_MINUTE);
        int secondCounter = (int)((audioTimeMills / Constants.MILLI_TO_SECOND) % Constants.SECOND_TO_MINUTE);
        return minuteCounter+":"+(secondCounter < 10 ? "0"+secondCounter:secondCounter);
    }

    /**
     * Formats a position the same way and also moves the seek bar to it; tick and the seek
     * listener both rely on this side effect.
     */
    private String SetPlayerProgressCounter(long currentPos) {

        playerProgress.setProgress((int) currentPos);
        int minuteCounter = (int)((currentPos / Constants.MILLI_TO_SECOND) / Constants.SECOND_TO_MINUTE);
        int secondCounter = (int)((currentPos / Constants.MILLI_TO_SECOND) % Constants.SECOND_TO_MINUTE);
        return minuteCounter+":"+(secondCounter < 10 ? "0"+secondCounter:secondCounter);
    }

    /**
     * Public click entry point taking a View; like SelectLocalidade it is synchronized on the
     * activity.
     */
    public synchronized void PlayPauseClick(View view) {
        PlayPause();
    }

    /**
     * startPlaying flips even when onPlay caught an exception, so the next toggle does the
     * opposite action.
     */
    private void PlayPause() {
        onPlay(startPlaying);
        startPlaying = !startPlaying;
    }

    /**
     * On start, a player stopped at the end of the clip is prepared again and rewound to 0 before
     * start; on pause the position is kept, so a later start resumes from it.
     */
    private void onPlay(boolean start) {
        try {
            if (start) {
                setPauseImage();

                if(onStopCalled) {
                    mediaPlayer.prepare();
                    onStopCalled = false;
                    mediaPlayer.seekTo(0);
                }

                mediaPlayer.start();
                // One tick chain at a time, however often play is pressed.
                mHandler.removeCallbacks(mTickExecutor);
                mHandler.postDelayed(mTickExecutor, 100);

            } else {
                setPlayImage();
                pausePlaying();
            }
        } catch  (Exception ex) {
            showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
        }
    }

    /**
     * Prepares the cached file synchronously so its duration can be read at once; looping is off,
     * so reaching the end fires the completion listener, which resets the counter and stops the
     * player, setting onStopCalled.
     */
    private void initializePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setLooping(false);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                playerCounter.setText(SetStartPlayerProgressCounter());
                stopPlaying();
            }
        });

        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();

            audioTimeMills = mediaPlayer.getDuration();
        }
        catch (Exception ex) {
            showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
        }
    }

    private void startPlaying() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                stopPlaying();
            }
        });

        mediaPlayer.start();
        mHandler.postDelayed(mTickExecutor, 100);
    }

    private void setInitialPlaying() {
        setPlayImage();
        startPlaying = true;
        playerCounter.setText(SetStartPlayerProgressCounter());
        playerProgress.setProgress(0);
    }

    /**
     * Stops playback, sets onStopCalled so the next start or seek prepares the player first, and
     * returns the counter, bar and toggle to the start.
     */
    private void stopPlaying() {
        setPlayImage();

        try {
            mediaPlayer.stop();
            onStopCalled = true;
        }
        catch (Exception ex) {
            showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
        }

        startPlaying = true;
        playerCounter.setText(SetStartPlayerProgressCounter());
        playerProgress.setProgress(0);
    }

    /**
     * Pausing keeps the player prepared, so a later start() resumes without prepare.
     */
    private void pausePlaying() {
        try {
            mediaPlayer.pause();
        }
        catch (Exception ex) {
            showError(ex.getMessage(), baseContext.getString(R.string.newline_message));
        }
    }

    private void setPlayImage() {
        playerStartStop.setImageResource(R.drawable.ic_audio_play);
    }

    private void setPauseImage() {
        playerStartStop.setImageResource(R.drawable.ic_audio_pause);
    }

    /**
     * Going back through onBackPressed also stops any playback.
     */
    public void AudioDiscard(View view) {
        onBackPressed();
    }

    /**
     * Stops playback first if it is running. The first tap asks the presenter for locations; once
     * one is chosen, later taps reopen the cached list with the current choice marked.
     */
    public synchronized void SelectLocalidade(View view) {

        if(!startPlaying)
            stopPlaying();

        if (locationSelected) {
            navigateToOptions(locationsOptions, baseContext.getString(R.string.open_ticket_location_label), locationsTextSelected);
        } else {
            presenter.buscaLocalidade();
        }
    }

    /**
     * Keeps the options so SelectLocalidade can reopen the list without asking the presenter
     * again.
     */
    @Override
    public void navigateToOptions(String[] options, String title, String selectedOption) {
        this.locationsOptions = options;
        startActivityForResult(LocalidadeActivity.prepareIntent(this, options, title, selectedOption) , REQUEST_CODE_OPTION_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-null result that carries this request code is taken, whatever the result code;
        // it fills the location field and rechecks the send button.
        if (requestCode == REQUEST_CODE_OPTION_SCREEN && data != null) {
            this.indexLocalidade = data.getExtras().getInt(KEY_INDEX_SELECTED);
            this.locationsTextSelected = data.getExtras().getString(KEY_TXT_SELECTED);

            localidadeText.setText(locationsTextSelected);
            localidadeText.setTextColor(Color.BLACK);
            localidadeText.setTypeface(null, Typeface.NORMAL);
            locationSelected = true;
            setEnableSendNotification();
        }
    }

    public void ClickBack(View view) {
        onBackPressed();
    }

    /**
     * Stops playback, then sends only once per enable: the annex list is cleared first so a
     * repeated send does not add the recording twice, and the description is built from the text
     * prefix plus the typed text, or from the audio prefix plus a fixed description.
     */
    public void SendVIA(View view) {

        if(!startPlaying)
            stopPlaying();

        if (enableButton) {

            this.setEnableButton(false);

            presenter.clearAnnexList();
            if (!viaTextDescription) {
                presenter.insertAnnexList(getCacheDir().getAbsolutePath() + Constants.AUDIO_FILE_NAME, Constants.AUDIO_NAME, 0);
            }

            presenter.prepareRequestChamado(modelCanalAtendimentoResponse.getCategory(),
                                            modelAuthenticateResponse,
                                            this.viaTextDescription ? baseContext.getString(R.string.via_ticket_description_text_prefix)+viaStringDescription : baseContext.getString(R.string.via_ticket_description_audio_prefix) + baseContext.getString(R.string.via_ticket_description),
                                            indexLocalidade,
                                            viaPlaceDetail.getText().toString(),
                                            numeroCelular.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes the tick chain before releasing the player, so no tick runs against a released
     * MediaPlayer after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTickExecutor);
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * A false startPlaying means audio is playing, so it is stopped before leaving the screen.
     */
    @Override
    public void onBackPressed() {

        if(!startPlaying)
            stopPlaying();

        super.onBackPressed();
    }

    @Override
    public void showProgress() {
        super.showProgress(null);
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    /**
     * Runs after 200 ms against the window of whatever view then has focus; if nothing has focus,
     * the resulting NullPointerException is caught and printed.
     */
    @Override
    public void showKeyboard(final View view) {
        (new Handler()).postDelayed(new Runnable() {
            public void run()
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Hides the keyboard with the same 200 ms delay and the same null-focus handling.
     */
    @Override
    public void hideKeyboard() {
        (new Handler()).postDelayed(new Runnable() {
            public void run()
            {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Keeps the new dialog in the dialog field so onClickOK can dismiss it, and shows it only
     * while the activity is not finishing.
     */
    @Override
    public void showError(String txt, String txtNewLine) {
        dialog = UI.CustomAlert(this, R.drawable.erro_dialog,  txt, baseContext.getString(R.string.string_OK), onClickOK, true, txtNewLine);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Success dialog with two stacked buttons, wired to the new-ticket and continue handlers.
     */
    @Override
    public void showSuccessOptions(String title, String txt, String txtNewLine, String txtOK1, String txtOK2) {
        dialog = UI.CustomAlert_TwoButtonsVertical(this, R.drawable.check_ok, title, txt, txtNewLine, txtOK1, onClickOK_Novo_Chamado, txtOK2, onClickOK_Continuar);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

    /**
     * Enables the send button, with the highlight colour, only when all three inputs are set;
     * otherwise it is disabled with the muted colour.
     */
    @Override
    public void setEnableSendNotification() {
        if (locationSelected && viaPlaceDetailFilled && numeroCelularFilled) {
            buttonSendVIA.setBackgroundResource(R.color.yellowSonda);
            buttonSendVIA.setEnabled(true);
        } else {
            buttonSendVIA.setBackgroundResource(R.color.buttonGuestSonda);
            buttonSendVIA.setEnabled(false);
        }
    }

    /**
     * Re-enables sending, then opens the reasons screen with CLEAR_TOP and SINGLE_TOP so an
     * instance already on the stack is reused, and finishes this screen.
     */
    @Override
    public void navigateToMotivos() {
        setEnableButton(true);
        Intent intent = new Intent(AudioPlayerActivity.this, MotivoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        AudioPlayerActivity.this.finish();
    }

    /**
     * Same flow as navigateToMotivos, but towards the main screen.
     */
    @Override
    public void navigateToHome() {
        setEnableButton(true);
        Intent intent = new Intent(AudioPlayerActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        AudioPlayerActivity.this.finish();
    }
}
