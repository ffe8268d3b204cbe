/*
 * Implements a hold-to-record voice screen. Pressing the round button scales it up, and when that
 * animation ends a MediaRecorder starts writing AAC in MPEG-4 to one fixed file in the cache
 * directory. Releasing the button plays the scale-down animation, whose end stops recording and
 * opens AudioPlayerActivity unless the take was too short or was dropped on the trash icon. A
 * handler tick every 100 ms refreshes the counter and, past MAX_RECORD_TIME, ends the take on its
 * own and plays a notification sound. The touch listener, the two animation listeners and tick
 * work together only through shared fields such as recording, trashDrop, playNotification and
 * mRecordedTime.
 */
package br.com.taltavo.ssmapp.ChamadoRapido.Abertura;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import br.com.taltavo.ssmapp.Constants;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.Autenticacao.ModelAuthenticateResponse;
import br.com.taltavo.ssmapp.NetworkAberturaChamado.CanalAtendimento.ModelCanalAtendimentoResponse;
import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.AnalyticsFunctions;
import br.com.taltavo.ssmapp.Utils.UI;
import br.com.taltavo.ssmapp.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.q42.android.scrollingimageview.ScrollingImageView;

import java.io.IOException;

public class AudioRecorderActivity extends BaseActivity implements AudioRecorderView {

    public static final String KEY_USER_DATA = "USER_DATA";
    public static final String KEY_CHANNEL_DATA = "CHANNEL_DATA";

    /**
     * Set when either extra is missing; onCreate then skips all other setup, and onResume shows an
     * error whose OK button leaves the screen.
     */
    private boolean extrasDataFailed = false;

    private AudioRecorderPresenterImpl presenter;
    private SSMApplicaton app;
    private ModelAuthenticateResponse modelAuthenticateResponse;
    private ModelCanalAtendimentoResponse modelCanalAtendimentoResponse;

    private Tracker tracker;
    private View.OnClickListener onClickOK;
    private Context baseContext;
    private Dialog dialog;
    private boolean enableButton;
    private boolean playNotification;

    /**
     * Static path of the single output file: the cache directory plus Constants.AUDIO_FILE_NAME,
     * so every take overwrites the previous one.
     */
    private static String mFileName = null;

    /**
     * Request code passed to requestPermissions in onResume and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};

    private MediaRecorder mRecorder = null;

    /**
     * Stops mTickExecutor from rescheduling once the time limit is hit; startRecording and
     * onResume clear it.
     */
    private boolean mAudioLimitReached = false;
    /**
     * Zero means not yet started: the first tick after startRecording replaces it with the current
     * elapsedRealtime, so timing begins at that tick.
     */
    private long mStartTime = 0;

    /**
     * Written as a side effect of both counter-formatting methods; the end of animationDown treats
     * a value above 1 as a take worth keeping.
     */
    private int mRecordedTime = 0;
    private int mPlayedTime = 0;
    private boolean firstLoadingView = true;
    /**
     * Set on a release over the trash icon; read and cleared when the scale-down animation ends.
     */
    private boolean trashDrop = false;

    private long timeMills;
    /**
     * Compared against milliseconds of SystemClock.elapsedRealtime, so the limit is 30.4 seconds.
     */
    private static final int MAX_RECORD_TIME = 30400;

    @BindView(R.id.audio_recorder_trash)
    ImageView recorderTrash;

    @BindView(R.id.audio_recorder_start_stop)
    ImageView recorderStartStop;

    @BindView(R.id.audio_recorder_counter)
    TextView recorderCounter;

    /**
     * Copy of the button's layout params taken on each ACTION_DOWN and used to snap the button
     * back after a drag; null until the first touch.
     */
    private LinearLayout.LayoutParams recorderStartStopInitialLayout;

    /**
     * Distance from the finger to the button's left margin at ACTION_DOWN, so a drag keeps that
     * offset instead of jumping the button's edge to the finger.
     */
    private int xTouchToLeftMargin;
    /**
     * Screen X of the button's centre at its resting position, measured once on the first
     * pre-draw.
     */
    private float recorderStartStopInitialX;

    private float recorderTrashX;

    /**
     * Screen X of the trash icon's right edge; releasing at or to the left of it discards the
     * take.
     */
    private int recorderTrashRightX;
    private VIAOnTouchListener viaOnTouchListener;
    private Animation animationUp;
    private Animation animationDown;

    private MediaPlayer mediaPlayer = null;

    private ScrollingImageView waveUp, waveDown;

    /**
     * Both models go in as extras under the keys onCreate checks; if either is absent, the screen
     * only shows an error.
     */
    public static Intent prepareIntent(Context from, ModelAuthenticateResponse modelAuthenticateResponse,
                                       ModelCanalAtendimentoResponse modelCanalAtendimentoResponse) {

        Intent intent = new Intent(from, AudioRecorderActivity.class);
        intent.putExtra(KEY_USER_DATA, modelAuthenticateResponse);
        intent.putExtra(KEY_CHANNEL_DATA, modelCanalAtendimentoResponse);
        return intent;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_recorder);

        baseContext = AudioRecorderActivity.this;

        ButterKnife.bind(this);

        mFileName = getCacheDir().getAbsolutePath();
        mFileName += Constants.AUDIO_FILE_NAME;

        // Without both extras, the OK handler also goes back after closing the dialog, and the
        // rest of setup is skipped.
        if (!getIntent().hasExtra(KEY_USER_DATA) || !getIntent().hasExtra(KEY_CHANNEL_DATA)) {
            extrasDataFailed = true;
            onClickOK = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UI.ButtonEffect(view);
                    view.postDelayed(new Runnable() {
                        public void run() {
                            if ((dialog != null) && dialog.isShowing()) {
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

        modelAuthenticateResponse = getIntent().getParcelableExtra(KEY_USER_DATA);
        modelCanalAtendimentoResponse = getIntent().getParcelableExtra(KEY_CHANNEL_DATA);

        app = (SSMApplicaton) getApplication();
        tracker = app.getDefaultTracker();

        // Normal OK handler: it only closes the error dialog and leaves the user on this screen.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UI.ButtonEffect(view);
                view.postDelayed(new Runnable() {
                    public void run() {
                        if ((dialog != null) && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                }, 200);
            }
        };

        animationUp = AnimationUtils.loadAnimation(this, R.anim.scaleupaudiorecorder);
        animationDown = AnimationUtils.loadAnimation(this, R.anim.scaledownaudiorecorder);

        // With mPlayedTime at 0 this shows 0:00 and also resets mRecordedTime to 0.
        recorderCounter.setText(SetStartPlayerProgressCounter(mPlayedTime));

        waveUp = findViewById(R.id.audio_recorder_wave_up);
        waveDown = findViewById(R.id.audio_recorder_wave_down);

        // The wave strips stay still until recording starts; the end of animationUp makes them
        // visible and starts them.
        waveUp.stop();
        waveDown.stop();

        animationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Recording starts only when the scale-up finishes, not on ACTION_DOWN;
                // mRecordedTime is reset so a stale value can't make the next release count as a
                // kept take.
                mRecordedTime = 0;

                recorderTrash.setVisibility(View.VISIBLE);
                recorderCounter.setVisibility(View.VISIBLE);
                waveUp.setVisibility(View.VISIBLE);
                waveDown.setVisibility(View.VISIBLE);
                onRecord(true);
                // Cleared so a flag left from an earlier limit stop can't make the touch listener
                // swallow this take or replay the sound.
                playNotification = false;

                waveUp.start();
                waveDown.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                waveUp.stop();
                waveDown.stop();
                recorderTrash.setVisibility(View.INVISIBLE);
                recorderCounter.setVisibility(View.INVISIBLE);
                waveUp.setVisibility(View.INVISIBLE);
                waveDown.setVisibility(View.INVISIBLE);
                // This is a no-op when tick already stopped the take at the limit, because
                // onRecord checks the recording flag.
                onRecord(false);

                // Only the time-limit path in tick sets playNotification to true: the music stream
                // is raised to its maximum, and the default notification sound plays on a new
                // MediaPlayer, which releases itself when done.
                if (playNotification) {
                    playNotification = false;
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), notification);

                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }

                // A take is kept only when mRecordedTime, last set by the counter in tick, exceeds
                // 1 and the release was not over the trash; otherwise it is zeroed so the next
                // take starts clean.
                if (mRecordedTime > 1 && !trashDrop) {
                    startActivity(AudioPlayerActivity.prepareIntent(AudioRecorderActivity.this, "",
                            modelAuthenticateResponse, modelCanalAtendimentoResponse, false));
                } else {
                    mRecordedTime = 0;
                }

                trashDrop = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        recorderStartStop.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // Measured only on the first pre-draw, before any drag can move the
                        // button, so it stays the resting centre that the drag limits are based
                        // on.
                        if (firstLoadingView) {
                            int posLeft[] = new int[2];
                            recorderStartStop.getLocationOnScreen(posLeft);
                            recorderStartStopInitialX =
                                    posLeft[0] + (recorderStartStop.getWidth() / 2);

                            firstLoadingView = false;
                        }
                        return true;
                    }
                });

        recorderTrash.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The trash icon is re-measured on every pre-draw; returning true lets
                        // each frame draw.
                        int posLeft[] = new int[2];
                        recorderTrash.getLocationOnScreen(posLeft);
                        recorderTrashX =
                                posLeft[0] + (recorderTrash.getWidth() / 2);

                        recorderTrashRightX = (int) (recorderTrashX +
                                recorderTrash.getWidth() / 2);

                        return true;
                    }
                });

        presenter = new AudioRecorderPresenterImpl(this, app);

        viaOnTouchListener = new VIAOnTouchListener();

        // Created empty so the notification code and onDestroy have a player to release.
        mediaPlayer = new MediaPlayer();

    }

    /**
     * Created on the thread that builds the activity, the main thread, so tick runs there and can
     * update views.
     */
    private Handler mHandler = new Handler();



    /**
     * Reschedules itself every 100 ms for as long as mAudioLimitReached is false, until
     * stopRecording removes it.
     */
    private Runnable mTickExecutor = new Runnable() {
        public void run() {
            tick();
            if (!mAudioLimitReached) {
                final long mIteration = 100;
                mHandler.postDelayed(mTickExecutor, mIteration);
            }
        }
    };

    private boolean recording = false;

    /**
     * Formats milliseconds as m:ss. Minute is ms / (SECOND_TO_MINUTE * MILLI_TO_SECOND), and
     * second is (ms / MILLI_TO_SECOND) % SECOND_TO_MINUTE, padded to two digits. It also stores
     * its input in mRecordedTime.
     */
    private String SetStartPlayerProgressCounter(int playProgress) {
        int minute, second;
        mRecordedTime = playProgress;
        minute = playProgress / (Constants.SECOND_TO_MINUTE * Constants.MILLI_TO_SECOND);
        second = playProgress / Constants.MILLI_TO_SECOND % Constants.SECOND_TO_MINUTE;
        return (minute) + ":" + ((second < 10) ? ("0" + second) : second);
    }

    private void tick() {

        // There is nothing to time unless a recorder exists and the recording flag is set; a tick
        // arriving after a stop returns here.
        if (mRecorder == null || !recording) {
            return;
        }

        if (mStartTime == 0) {
            mStartTime = SystemClock.elapsedRealtime();
        }

        timeMills = mStartTime >= 0 ?
                (SystemClock.elapsedRealtime() - mStartTime) : 0;


        // The value passed is timeMills / (SECOND_TO_MINUTE * MILLI_TO_SECOND) plus timeMills /
        // MILLI_TO_SECOND, and SetPlayerProgressCounter stores it in mRecordedTime while
        // formatting it.
        recorderCounter.setText(SetPlayerProgressCounter((
                        (
                                ((int) timeMills / (Constants.SECOND_TO_MINUTE *
                                        Constants.MILLI_TO_SECOND)) + (int) timeMills /
                                        Constants.MILLI_TO_SECOND
                        )
                )
        ));

        // At the limit the take ends without a release. Rescheduling stops, the touch listener is
        // detached until onResume re-attaches it, the button snaps back to its saved params, and
        // the scale-down runs with playNotification set so that its end plays the sound.
        if (timeMills >= MAX_RECORD_TIME) {
            mAudioLimitReached = true;
            showProgress();

            recorderStartStop.setOnTouchListener(null);
            recorderStartStop.setLayoutParams(recorderStartStopInitialLayout);
            hideProgress();
            onRecord(false);

            playNotification = true;
            animationDown.setFillAfter(true);
            recorderStartStop.startAnimation(animationDown);
        }

    }

    /**
     * Prints playProgress / SECOND_TO_MINUTE before the colon and playProgress itself after it,
     * zero-padded below 10; an input of 5 gives text ending in :05.
     */
    private String SetPlayerProgressCounter(int playProgress) {
        int minute;
        mRecordedTime = playProgress;
        minute = playProgress / Constants.SECOND_TO_MINUTE;
        return (minute) + ":" + ((playProgress < 10) ? ("0" + playProgress) : playProgress);
    }

    /**
     * The recording flag turns repeated start or stop calls into no-ops, so the animation
     * listeners, tick, onResume and onDestroy can all call this without double-starting or
     * double-releasing the recorder.
     */
    private synchronized void onRecord(boolean start) {
        if (start) {
            if (recording) {
                return;
            }
            recording = true;
            startRecording();
        } else {
            if (!recording) {
                return;
            }
            recording = false;
            stopRecording();
        }
    }

    public void clickStartStopRecorder(View view) {
    }

    /**
     * Drag handler for the record button. A press starts the scale-up, a drag slides the button
     * left toward the trash within computed limits, and a release scales it down and snaps it
     * back.
     */
    private class VIAOnTouchListener implements View.OnTouchListener {

        /**
         * Drag bounds in raw screen X, fixed at each ACTION_DOWN.
         */
        int recorderTrashLimitX;
        int recorderStartStopLimitX;

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // While the limit notification is pending, touches are consumed and only restore the
            // button's resting layout.
            if (playNotification) {
                view.setLayoutParams(recorderStartStopInitialLayout);
                return true;
            }

            int x = (int) event.getRawX();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    view.getLayoutParams();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)
                        view.getLayoutParams();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    recorderStartStopInitialLayout =
                            new LinearLayout.LayoutParams(param);
                } else {
                    recorderStartStopInitialLayout =
                            new LinearLayout.LayoutParams((ViewGroup.LayoutParams) param);
                }

                xTouchToLeftMargin = x - param.leftMargin;

                // Both branches reduce to the same values: recorderStartStopLimitX = x and
                // recorderTrashLimitX = recorderTrashX + (x - recorderStartStopInitialX). For
                // example, trash centre 100, button centre 500 and a touch at 520 give limits 120
                // and 520. The finger can then move left to 121, where the button centre is about
                // the trash centre, and never to the right of where it pressed.
                if (x > recorderStartStopInitialX) {
                    recorderTrashLimitX = (int) (recorderTrashX +
                            (x - recorderStartStopInitialX));

                    recorderStartStopLimitX = (int) (recorderStartStopInitialX +
                            (x - recorderStartStopInitialX));
                } else {
                    recorderTrashLimitX = (int) (recorderTrashX -
                            ((recorderStartStopInitialX) - x));

                    recorderStartStopLimitX = (int) (recorderStartStopInitialX -
                            ((recorderStartStopInitialX) - x));
                }

                // setFillAfter keeps the scaled-up size after the animation ends, for as long as
                // the press lasts.
                animationUp.setFillAfter(true);
                view.startAnimation(animationUp);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // For example, trash centre 100 and width 60 give a right edge of 130, so a
                // release at 125 marks the take for discard.
                if (x <= recorderTrashRightX) {
                    trashDrop = true;
                }

                animationDown.setFillAfter(true);
                view.startAnimation(animationDown);
                view.setLayoutParams(recorderStartStopInitialLayout);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                if (x > recorderTrashLimitX && x <= recorderStartStopLimitX) {
                    layoutParams.leftMargin = x - xTouchToLeftMargin;
                    // The right margin mirrors the left so that their sum stays zero while the
                    // button slides.
                    layoutParams.rightMargin = -layoutParams.leftMargin;
                    view.setLayoutParams(layoutParams);
                }
            }
            // Returning false lets the view's own touch handling run as well.
            return false;
        }
    }

    /**
     * MediaRecorder needs the audio source set before the output format, and the format set before
     * the encoder and prepare.
     */
    private void startRecording() {

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            showError(e.getMessage());
            return;
        }

        mRecorder.start();
        mAudioLimitReached = false;
        // Zero lets the first tick, 100 ms later, record the start time.
        mStartTime = 0;
        final long mIteration = 100;
        mHandler.postDelayed(mTickExecutor, mIteration);
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }

        // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, such as a
        // take stopped right after starting. It is swallowed so that release, clearing the
        // reference and unscheduling tick still happen.
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {

        }
        mRecorder.release();
        mRecorder = null;
        mHandler.removeCallbacks(mTickExecutor);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code leaves permissionToRecordAccepted at its previous value, and the
        // screen finishes whenever that value is false.
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION:
                permissionToRecordAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }

        if (!permissionToRecordAccepted) {
            finish();
        }
    }

    public void ClickBack(View view) {
        onBackPressed();
    }

    /**
     * enableButton blocks a second launch until onResume or setEnableButton sets it back.
     */
    public synchronized void clickToTextDescription(View view) {

        if (enableButton) {
            enableButton = false;
            startActivity(TextDescriptionActivity.prepareIntent(AudioRecorderActivity.this,
                    modelAuthenticateResponse, modelCanalAtendimentoResponse));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {

        enableButton = true; //Tratamento para duplo touch
        playNotification = false;
        recorderStartStop.setOnTouchListener(viaOnTouchListener);

        if (extrasDataFailed) {
            showError(baseContext.getString(R.string.open_ticket_unexpected_error));
        } else {
            // Each return to the screen starts from an idle, non-recording state: a recording left
            // running when the screen was left is stopped and its recorder released.
            onRecord(false);
            // Clears the limit flag so the next take can tick; startRecording resets mStartTime
            // again.
            mAudioLimitReached = false;
            mStartTime = SystemClock.elapsedRealtime();
            mRecordedTime = 0;

            // The result arrives in onRequestPermissionsResult, which closes the screen if
            // recording is refused.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);
            }
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        onRecord(false);
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void showProgress() {
        super.showProgress(null);
    }

    @Override
    public void hideProgress() {
        super.hideProgress(null);
    }

    @Override
    public void showError(String errorMessage) {
        // The dialog is kept in the field so onClickOK can check and dismiss it; it is not shown
        // once the activity is finishing.
        dialog = UI.CustomAlert(AudioRecorderActivity.this,
                R.drawable.erro_dialog,
                errorMessage,
                "OK",
                onClickOK,
                true);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void sendFCA(String action, String companyName, String domain, String userName, int type, String message) {
        // Forwards the event unchanged to AnalyticsFunctions along with the application instance.
        AnalyticsFunctions.SendCustomEvent(app, action, companyName, domain, userName, type, message);
    }

    @Override
    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }

}
