/*
 * Lists the strings passed in through prepareIntent, lets the user narrow them with a
 * case-insensitive substring search when the locations flag is set, and returns the picked one.
 * onCreate reads the extras, fills locationsList with every title and locationsDataList with the
 * shown entries, and wires the search field. onResume then attaches an adapter over
 * locationsDataList. Typing calls doFilter, which rebuilds locationsDataList in place and notifies
 * the adapter. A tap ends in onLocationsListItemClickListener, which puts the title and original
 * index in the result and finishes the activity.
 */
package br.com.taltavo.ssmapp.AberturaChamados.Property;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltavo.ssmapp.R;
import br.com.taltavo.ssmapp.SSMApplicaton;
import br.com.taltavo.ssmapp.Utils.UI;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

public class PropertyActivity extends AppCompatActivity
        implements LocationsAdapter.LocationsListItemClickListener {

    String title;
    String[] options;
    /**
     * When false, onCreate hides the search bar, so the full list is always shown.
     */
    boolean isLocations = false;
    private Context baseContext;
    private Dialog dialog;
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_OPTIONS = "OPTIONS";
    public static final String KEY_OPT_SELECTED = "OPT_SELECTED";
    public static final String KEY_LOCATIONS = "LOCATIONS";
    private LocationsAdapter locationsAdapter = null;
    /**
     * Every option title in its original order, never filtered; doFilter reads titles and indexes
     * from here.
     */
    private ArrayList<String> locationsList = new ArrayList<>();
    private ArrayList<Integer> filteredOptions = new ArrayList<>();
    /**
     * The entries currently shown; it is the same list object the adapter reads, so it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<LocationData> locationsDataList = new ArrayList<>();
    /**
     * Set to false when no options extra arrived; onResume then shows an error on every resume.
     */
    private boolean hasOptions = true;
    private SSMApplicaton appGA;

    @BindView(R.id.et_search_location)
    EditText mSearchLocation;
    @BindView(R.id.rl_search_location)
    RelativeLayout mRLSearchLocation;
    @BindView(R.id.rv_locations)
    RecyclerView mRVLocations;
    @BindView(R.id.content_abertura_chamado_property_rl)
    RelativeLayout rlScreen;
    @BindView(R.id.tv_property_title)
    TextView mPropertyTitle;

    /**
     * Packs the options, title and locations flag that onCreate reads back under the same keys.
     */
    public static Intent prepareIntent(Context context, String[] options,
                                       String title, String opt_selected, boolean isLocations) {
        Intent mIntent = new Intent(context, PropertyActivity.class);
        mIntent.putExtra(KEY_OPTIONS, options);
        mIntent.putExtra(KEY_TITLE, title);
        mIntent.putExtra(KEY_OPT_SELECTED, opt_selected);
        mIntent.putExtra(KEY_LOCATIONS, isLocations);

        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abertura_chamado_property);

        baseContext = this;

        ButterKnife.bind(this);

        appGA = (SSMApplicaton) getApplication();

        // Requires extras such as prepareIntent sets; the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();

        options = bundle.getStringArray(KEY_OPTIONS);

        isLocations = bundle.getBoolean(KEY_LOCATIONS);

        if (!isLocations) {
            mRLSearchLocation.setVisibility(View.GONE);
        }

        if (options != null) {
            locationsList.addAll(Arrays.asList(options));

            // Each entry keeps its position as id, so after filtering it still points into the
            // original array. For example, {"A","B","C"} gives ids 0, 1 and 2.
            for (int i = 0; i < options.length; i++) {
                LocationData data = new LocationData();

                data.id = i;
                data.title = options[i];

                locationsDataList.add(data);
                filteredOptions.add(i);
            }
        }

        title = bundle.getString(KEY_TITLE);

        mPropertyTitle.setText(title);

        // Each instance builds its own listener here. It dismisses this instance's error
        // dialog 200 ms after the button effect.
        onClickOK = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UI.ButtonEffect(v);

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                }, 200);
            }
        };

        if (options == null) {
            hasOptions = false;
        }

        mSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every change, including the setText("") done by the clear icon, so
                // clearing brings back all options.
                doFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Drawable left = null;
        Drawable right = null;

        // The overload that takes a theme exists only from API 21, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            left = getResources().getDrawable(R.drawable.fechar);
            right = getResources().getDrawable(R.drawable.lupinha);
        } else {
            left = getResources().getDrawable(R.drawable.fechar, null);
            right = getResources().getDrawable(R.drawable.lupinha, null);
        }

        // setCompoundDrawables draws with the drawables' own bounds, so without these 28 by 28 px
        // bounds the icons would have no size.
        left.setBounds(0, 0, 28, 28);
        right.setBounds(0, 0, 28, 28);

        // The drawable in right goes in the left slot and left in the right slot, so slot 2, which
        // the touch listener measures, holds the fechar icon.
        mSearchLocation.setCompoundDrawables(right, null, left, null);

        // Tapping the clear icon at the right end empties the search field
        mSearchLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the x within the field with its width. For example, with width 700
                    // and a 28 px icon, taps at x 672 or more clear the text.
                    if (e.getX() >= (mSearchLocation.getWidth() -
                            mSearchLocation.getCompoundDrawables()[2].getBounds().width())) {
                        mSearchLocation.setText("");
                        // Consuming the up event keeps the field from also handling this tap.
                        return true;
                    }
                }
                return false;
            }
        });

        mSearchLocation.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchLocation.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchLocation.setImeActionLabel(baseContext.getString(R.string.open_ticket_find_category), EditorInfo.IME_ACTION_SEARCH);
        mSearchLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the search action to the field's default handling;
                // filtering already happens as the text changes.
                return false;
            }
        });

        mRLSearchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the bar focuses the field, which triggers the focus listener
                // below.
                mSearchLocation.requestFocus();
            }
        });

        mSearchLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With focus the field widens to the full bar and aligns to the start; losing
                // focus shrinks it back and centres it.
                if (hasFocus) {
                    showKeyboard(v);
                    mSearchLocation.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRLSearchLocation.setGravity(Gravity.START);
                } else {
                    hideKeyboard();
                    mSearchLocation.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRLSearchLocation.setGravity(Gravity.CENTER);
                }
            }
        });

        // Tapping the background moves focus to the title, so the search field loses focus and
        // shrinks.
        rlScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                mPropertyTitle.requestFocus();
            }
        });

        // The title must be focusable in touch mode to take focus away from the search field;
        // taking it now keeps the field unfocused when the screen opens.
        mPropertyTitle.setFocusableInTouchMode(true);
        mPropertyTitle.requestFocus();

        mPropertyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRVLocations.setLayoutManager(mLayoutManager);
        mRVLocations.setHasFixedSize(true);
        mRVLocations.setItemAnimator(new DefaultItemAnimator());
    }

    public synchronized void ClickBack(View v) {
        onBackPressed();
    }

    /**
     * For example, with options {"Sala 1","Copa","Sala 2"} and filter "sa", both sides are
     * upper-cased, entries 0 and 2 match, and the list ends with ids 0 and 2. An empty filter
     * matches every option.
     */
    private synchronized void doFilter(final String filter) {
        locationsDataList.clear();

        // The posted runnable runs after this method returns on the main thread, so it notifies
        // against the rebuilt list, not the empty one.
        mRVLocations.post(new Runnable() {
            @Override
            public void run() {
                locationsAdapter.notifyItemRangeChanged(0, 0);
                locationsAdapter.notifyDataSetChanged();
            }
        });

        for (int i = 0; i < locationsList.size(); i++) {
            if (locationsList.get(i).toUpperCase().contains(filter.toUpperCase())) {
                LocationData data = new LocationData();

                data.id = i;
                data.title = locationsList.get(i);

                locationsDataList.add(data);
            }
        }

        updateRadioButtonsList(locationsDataList.size());
    }

    /**
     * The range notice covers only the first itemsCount rows; the full data-set notice after it
     * also covers rows removed by the filter.
     */
    private void updateRadioButtonsList(final int itemsCount) {
        mRVLocations.post(new Runnable() {
            @Override
            public void run() {
                locationsAdapter.notifyItemRangeChanged(0, itemsCount);
                locationsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        hideKeyboard();
        mPropertyTitle.requestFocus();

        if (!hasOptions) {
            showError(baseContext.getString(R.string.open_ticket_no_options), baseContext.getString(R.string.newline_message));
        }

        // A new adapter is built on every resume over the same list, so the current filter result
        // stays shown; the activity serves as both listener and context.
        locationsAdapter = new LocationsAdapter(locationsDataList, PropertyActivity.this, PropertyActivity.this);
        setLocationsAdapter(locationsAdapter);

        super.onResume();
    }

    private View.OnClickListener onClickOK;

    /**
     * The dialog is kept in a field so that onClickOK can dismiss this same dialog later; it is
     * not shown once the activity is finishing.
     */
    public void showError(final String title, final String message) {
        dialog = UI.CustomAlert(PropertyActivity.this, R.drawable.erro_dialog,
                title, baseContext.getString(R.string.string_OK), onClickOK, true, message);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Runs 200 ms later and reads getCurrentFocus at that time; when no view has focus, the
     * NullPointerException is caught and printed.
     */
    private void showKeyboard(final View v) {
        Handler keyboardHandler = new Handler();
        keyboardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                try {
                    imm.toggleSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Uses the same 200 ms delay as showKeyboard. A hide posted after a show therefore runs after
     * it.
     */
    private void hideKeyboard() {
        Handler keyboardHandler = new Handler();
        keyboardHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    public void setLocationsAdapter(LocationsAdapter adapter) {
        mRVLocations.setAdapter(adapter);
    }

    @Override
    public synchronized void onLocationsListItemClickListener(int clickedItemIndex) {
        // Ignores the -1 the adapter sends when a row had lost its position.
        if (clickedItemIndex < 0) {
            return;
        }

        Intent data = new Intent();

        // The index is a position in the filtered list, while the id is the original index. For
        // example, if the filter leaves ids {0,2}, tapping the second row returns option 2's title
        // and INDEX_SELECTED 2.
        data.putExtra("TXT_SELECTED", locationsDataList.get(clickedItemIndex).title);
        data.putExtra("INDEX_SELECTED", locationsDataList.get(clickedItemIndex).id);

        // Code 0 equals Activity.RESULT_CANCELED, so the selection is carried only in the extras.
        setResult(0, data);
        finish();
    }
}
