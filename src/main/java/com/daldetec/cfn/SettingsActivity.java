/*
 * Shows the settings screen and saves every change at once to the private preferences file "f":
 * the theme under "theme", the default mode index under "dm", and two text fields under "dkey" and
 * "msfg". onCreate reads the stored theme before inflating the layout, fills the views from
 * preferences, then attaches listeners that write back with commit on each change. Three header
 * rows fold sections open and shut. Each click handler first stores a target height in the shared
 * field mHiddenViewMeasuredHeight and then calls animateOpen or animateClose, which animate the
 * section's layout height through createDropAnimator.
 */
package com.daldetec.cfn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsActivity extends Activity {
    private SharedPreferences prefs;
    private LinearLayout mHiddenLayout;
    /**
     * Target height in pixels for the next animateOpen; it is shared by all three sections, so
     * each click handler must set it before opening.
     */
    private int mHiddenViewMeasuredHeight;
    private RadioGroup radioGroup;
    private RadioButton blue,green;
    private double height1, height2;
    private final ArrayList<String> modeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("f", MODE_PRIVATE);
        // setTheme only takes effect before setContentView, so the stored theme is applied here
        // and a change made on this screen shows only on the next onCreate; any value other than
        // "0" selects the blue theme.
        if (!prefs.getString("theme", "0").equals("0")){
            setTheme(R.style.BlueTheme);
        }
        setContentView(R.layout.settings);
        // Must run after setContentView and after prefs is assigned, because it looks up the
        // spinner and reads "dm".
        initModeSpinner();
        radioGroup = findViewById(R.id.radiogroup);
        blue = findViewById(R.id.blue);
        green = findViewById(R.id.green);
        final Spinner m = findViewById(R.id.spinner);
        final LinearLayout g = findViewById(R.id.g);
        LinearLayout bh=findViewById(R.id.bh);
        EditText ed=findViewById(R.id.ed);
        EditText ms=findViewById(R.id.ms);
        ed.setText(prefs.getString("dkey", ""));
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final String _charSeq = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String _charSeq = s.toString();
                // Writes the whole field on every keystroke with commit, which saves
                // synchronously, so the stored key always matches the visible text.
                prefs.edit().putString("dkey",_charSeq).commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // a single space is stored to mark an empty value
        if(prefs.getString("msfg","").equals(" ")){
            ms.setText("");
        } else {
            ms.setText(prefs.getString("msfg",""));
        }
        ms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ms.getText().toString();
                // An empty field is saved as the single-space marker, which the check above turns
                // back into an empty field on the next start.
                if(ms.getText().toString().equals("")){
                    prefs.edit().putString("msfg"," ").commit();
                }
                else {
                    prefs.edit().putString("msfg",ms.getText().toString()).commit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final LinearLayout msl = findViewById(R.id.msl);
        // The collapsible theme section is the radio group itself; it and the mode section start
        // hidden so their first header click opens them.
        mHiddenLayout = findViewById(R.id.radiogroup);
        mHiddenLayout.setVisibility(View.GONE);
        msl.setVisibility(View.GONE);
        final float mDensity = getResources().getDisplayMetrics().density;
        if (prefs.getString("theme", "").equals("1")) {
            // The +0.5 rounds to the nearest pixel before truncation, e.g. density 2.75 gives 80 *
            // 2.75 + 0.5 = 220.5, stored as 220.
            mHiddenViewMeasuredHeight = (int) (80 * mDensity + 0.5);
            // The checked button is set before the change listener below is registered, so
            // restoring the saved state shows no toast and writes nothing.
            blue.setChecked(true);

        } else {
            green.setChecked(true);

        }
        ActionBar actionBar = getActionBar();
        // Throws NullPointerException if the current theme has no action bar; otherwise it shows
        // the up arrow handled in onOptionsItemSelected.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        final LinearLayout themesettings = findViewById(R.id.themesettings);
        themesettings.setOnClickListener(v -> {
            if (mHiddenLayout.getVisibility() == View.GONE) {
                mHiddenViewMeasuredHeight = (int) (80 * mDensity + 0.5);
                animateOpen(mHiddenLayout);
            } else {
                animateClose(mHiddenLayout);
            }
        });
        bh.setOnClickListener((v)->{
            // The height is set before the visibility test, so it also holds for a later theme or
            // mode click only until that handler resets it.
            mHiddenViewMeasuredHeight = (int) (230 * mDensity + 0.5);
            if(g.getVisibility()==View.GONE){
                animateOpen(g);
            }else {
                animateClose(g);
            }
        });
        final LinearLayout bm = findViewById(R.id.bm);
        bm.setOnClickListener((v)->{
            mHiddenViewMeasuredHeight = (int) (135 * mDensity + 0.5);
            if(msl.getVisibility()==View.GONE){
                animateOpen(msl);
            }else {
                animateClose(msl);
            }
        });
        if (!prefs.getString("theme", "0").equals("0")){
            themesettings.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            bm.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            bh.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            ed.setBackgroundResource(R.drawable.border_input_box_blue);
            ms.setBackgroundResource(R.drawable.border_input_box_blue);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button is looked up by id and compared by reference with the two fields;
            // green saves "0" and blue saves "1".
            RadioButton rb_temp = findViewById(radioGroup.getCheckedRadioButtonId());
            if (rb_temp == green) {
                Toast.makeText(getApplicationContext(), R.string.setthemetrue,
                        Toast.LENGTH_LONG).show();
                prefs.edit().putString("theme", "0").commit();
            } else if (rb_temp == blue) {
                prefs.edit().putString("theme", "1").commit();
                TiantActionUtils.showtoast(getApplicationContext(), "已设置全局颜色风格，重启后生效。");
            }
        });
    }

    private void initModeSpinner() {
        final Spinner m = findViewById(R.id.spinner);
        modeList.add("  TFN");
        modeList.add("  DES");
        modeList.add("  3DES（Base64通用版）");
        modeList.add("  RSA");
        modeList.add("  Unicode");
        modeList.add("  AES（Base64通用版）");
        modeList.add("  摩斯电码(英文字符版)");
        modeList.add("  摩斯电码(全字符版)");
        m.setAdapter(new ArrayAdapter<>(this.getBaseContext(), android.R.layout.simple_spinner_dropdown_item, modeList));
        ((ArrayAdapter) m.getAdapter()).notifyDataSetChanged();
        // A missing or empty "dm" is stored as "0" first, so the parse below never sees an empty
        // string.
        if (Objects.equals(prefs.getString("dm", ""), "")) {
            prefs.edit().putString("dm", "0").commit();
        }
        // The stored index is parsed as a double and cast to int, e.g. "3" gives 3; the order of
        // modeList entries therefore defines what each stored index means.
        m.setSelection((int) Double.parseDouble(prefs.getString("dm", "")));
        m.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the position as text, so the value survives the parse at startup.
                prefs.edit().putString("dm", String.valueOf(position)).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ((item.getItemId())) {
            case android.R.id.home: {
                // Handles the up arrow enabled in onCreate by closing this screen.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        // Reads mHiddenViewMeasuredHeight at call time, so the view grows from 0 to whatever the
        // last click handler stored.
        ValueAnimator animator = createDropAnimator(v, 0, mHiddenViewMeasuredHeight);
        animator.start();
    }

    private void animateClose(final View view) {
        // Closing starts from the current real height, so a section stopped partway still shrinks
        // from where it is.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility becomes GONE only when the animation ends; a click during the close
                // still sees VISIBLE and starts another close.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Each frame writes the animated value into the layout params and sets them again so
            // the view is laid out at the new height.
            layoutParams.height = value;
            v.setLayoutParams(layoutParams);
        });
        return animator;
    }
}
