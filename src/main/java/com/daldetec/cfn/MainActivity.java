/*
 * Main screen of an Android text-cipher tool. The user picks a scheme in a spinner, types text
 * (and a key where one is needed), then taps one button to encode and another to decode; the
 * result appears in a text view that can be copied. onCreate picks the theme before inflating the
 * layout, seeds the Morse lookup tables on first launch, binds the views, then wires the
 * listeners. The spinner listener turns the chosen row into the numeric mode field, and both
 * button handlers branch on that field, so the two must stay in step. Settings, RSA key strings
 * and both Morse tables live in three SharedPreferences files that persist across launches.
 */
package com.daldetec.cfn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Single-screen activity: the cipher work is handed to RSA, AES, DESPRO and UtilsForDesAndUnicode,
 * and this class only moves input, keys and results between the views and those helpers.
 */
public class MainActivity extends Activity {

    //声明很多所需的变量，主要是页面显示的，还有一些固定的变量。
    private String key;
    /**
     * Filled by getdata() from the input box at the start of every button tap; the Morse branches
     * read the input box directly instead.
     */
    private String in;
    /**
     * Scratch value for the two-pass DES scheme (mode 0), holding each stage's output in turn.
     */
    private String cipherResult;
    /**
     * Scheme selector, written only by the spinner listener and read by both button handlers: 0
     * two-pass DES, 1 DES, 3 Unicode, 4 RSA, 5 AES, 6 3DES, 7 plain Morse, 8 byte-level Morse. All
     * values are whole numbers, so the == tests on this double are exact; before any spinner
     * callback it stays 0.
     */
    private double mode = 0;
    private Button goin, goout, getkey, savekey, copy;
    private EditText intext, keytext;
    /**
     * One Intent reused for every settings launch; only its target class is ever set.
     */
    private final Intent settingsIntent = new Intent();
    private EditText mkey, prkey, pukey;
    /**
     * Rebuilt from the modulus and exponent strings kept in prefs, both at startup and whenever
     * the user saves typed key values.
     */
    private RSAPublicKey pubKey;
    private RSAPrivateKey priKey;
    private TextView resulttextview;
    private Spinner spinner;
    /**
     * Spinner rows; their order fixes the positions that onItemSelected maps to modes, so
     * inserting or reordering rows means updating that mapping too.
     */
    private final ArrayList<String> modeNames = new ArrayList<>();
    /**
     * prefs holds the theme, Morse separator, saved row, default key, dialog flags and RSA key
     * strings; morseEncodePrefs maps one character to its code and also holds the seeding flag;
     * morseDecodePrefs maps a code back to a character.
     */
    private SharedPreferences prefs, morseEncodePrefs, morseDecodePrefs;//带de的是解密用的Prefs。
    /**
     * OnCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("f", MODE_PRIVATE);
        morseEncodePrefs = getSharedPreferences("mos", MODE_PRIVATE);
        morseDecodePrefs = getSharedPreferences("mosde", MODE_PRIVATE);
        // The theme has to be chosen before setContentView, because setTheme only affects views
        // inflated afterwards. A missing value is stored as "0" (the default look); any other
        // value picks BlueTheme, and find() later adds the matching blue backgrounds.
        if (prefs.getString("theme", "").equals("")) {
            prefs.edit().putString("theme", "0").commit();
        } else {
            if (!prefs.getString("theme", "").equals("0")) {
                setTheme(R.style.BlueTheme);
            }
        }
        // The Morse separator defaults to a single space. Encoders append it after every code and
        // decoders split on it, both reading this same key, so a value changed between encoding
        // and decoding breaks the split.
        if (prefs.getString("msfg", "").equals("")) {
            prefs.edit().putString("msfg", " ").commit();
        }

        // The layout must exist before find() looks up views; mosfirst only touches preferences.
        setContentView(R.layout.activity_main_md);
        mosfirst();
        //自动配置View组件，因为所有的View可以统一写在这，所以就直接在这里调用了。
        find();
        // Listeners are attached last because they use the bound views and prefs; this call also
        // restores the saved spinner row and default key.
        setClickListeners();//确定View点击事件


    }

    /**
     * Seeds both Morse tables once; the "ishavetrue6" flag in morseEncodePrefs marks seeding as
     * done, so later launches skip the block. Each entry is its own edit committed synchronously
     * on the main thread, which is why the toast asks the user to wait.
     */
    private void mosfirst() {
        if (morseEncodePrefs.getString("ishavetrue6", "").equals("")) {
            TiantActionUtils.showtoast(getApplicationContext(),"首次启动，正在初始化数据，请等待1-2秒。");
            morseEncodePrefs.edit().putString("ishavetrue6", "0").commit();
// Encode table: the key is one input character and the value is its dot-dash code. Mode 7 looks up
// every input character here, while mode 8 only looks up the hex digits 0-9 and a-f, so those
// sixteen entries must stay.
morseEncodePrefs.edit().putString("a",".-").commit();
morseEncodePrefs.edit().putString("b","-...").commit();
morseEncodePrefs.edit().putString("c","-.-.").commit();
morseEncodePrefs.edit().putString("d","-..").commit();
morseEncodePrefs.edit().putString("e",".").commit();
morseEncodePrefs.edit().putString("f","..-.").commit();
morseEncodePrefs.edit().putString("g","--.").commit();
morseEncodePrefs.edit().putString("h","....").commit();
morseEncodePrefs.edit().putString("i","..").commit();
morseEncodePrefs.edit().putString("j",".---").commit();
morseEncodePrefs.edit().putString("k","-.-").commit();
morseEncodePrefs.edit().putString("l",".-..").commit();
morseEncodePrefs.edit().putString("m","--").commit();
morseEncodePrefs.edit().putString("n","-.").commit();
morseEncodePrefs.edit().putString("o","---").commit();
morseEncodePrefs.edit().putString("p",".--.").commit();
morseEncodePrefs.edit().putString("q","--.-").commit();
morseEncodePrefs.edit().putString("r",".-.").commit();
morseEncodePrefs.edit().putString("s","...").commit();
morseEncodePrefs.edit().putString("t","-").commit();
morseEncodePrefs.edit().putString("u","..-").commit();
morseEncodePrefs.edit().putString("v","...-").commit();
morseEncodePrefs.edit().putString("w",".--").commit();
morseEncodePrefs.edit().putString("x","-..-").commit();
morseEncodePrefs.edit().putString("y","-.--").commit();
morseEncodePrefs.edit().putString("z","--..").commit();
morseEncodePrefs.edit().putString("0","-----").commit();
morseEncodePrefs.edit().putString("1",".----").commit();
morseEncodePrefs.edit().putString("2","..---").commit();
morseEncodePrefs.edit().putString("3","...--").commit();
morseEncodePrefs.edit().putString("4","....-").commit();
morseEncodePrefs.edit().putString("5",".....").commit();
morseEncodePrefs.edit().putString("6","-....").commit();
morseEncodePrefs.edit().putString("7","--...").commit();
morseEncodePrefs.edit().putString("8","---..").commit();
morseEncodePrefs.edit().putString("9","----.").commit();
// Several full-width punctuation marks below reuse the code of their ASCII counterparts, so both
// encode alike but decode to whichever single character the reverse table holds.
morseEncodePrefs.edit().putString(".",".-.-").commit();
morseEncodePrefs.edit().putString(",","--..--").commit();
morseEncodePrefs.edit().putString("?","..--..").commit();
morseEncodePrefs.edit().putString("。",".-.-").commit();
morseEncodePrefs.edit().putString("，","--..--").commit();
morseEncodePrefs.edit().putString("？","..--..").commit();
morseEncodePrefs.edit().putString("：","---...").commit();
morseEncodePrefs.edit().putString("?","..--..").commit();
morseEncodePrefs.edit().putString(";","-.-.-.").commit();
morseEncodePrefs.edit().putString("；","-.-.-.").commit();
morseEncodePrefs.edit().putString("=","-...-").commit();
morseEncodePrefs.edit().putString("'",".----.").commit();
morseEncodePrefs.edit().putString("/","-..-.").commit();
morseEncodePrefs.edit().putString("!","-.-.--").commit();
morseEncodePrefs.edit().putString("！","-.-.--").commit();
morseEncodePrefs.edit().putString("-","-....-").commit();
morseEncodePrefs.edit().putString("_","..--.-").commit();
morseEncodePrefs.edit().putString("\"",".-..-.").commit();
morseEncodePrefs.edit().putString("”",".-..-.").commit();
morseEncodePrefs.edit().putString("“",".-..-.").commit();
morseEncodePrefs.edit().putString("（","-.--.").commit();
morseEncodePrefs.edit().putString("(","-.--.").commit();
morseEncodePrefs.edit().putString(")","-.--.-").commit();
morseEncodePrefs.edit().putString("）","-.--.-").commit();
morseEncodePrefs.edit().putString("$","...-..-").commit();
morseEncodePrefs.edit().putString("@",".--.-.").commit();
// Upper-case letters share the lower-case codes, so encoding ignores case. The reverse table has
// only lower-case letters, so decoding always returns lower case: "Hi" encodes to "...." and "..",
// which decode to "hi".
morseEncodePrefs.edit().putString("A",".-").commit();
morseEncodePrefs.edit().putString("B","-...").commit();
morseEncodePrefs.edit().putString("C","-.-.").commit();
morseEncodePrefs.edit().putString("D","-..").commit();
morseEncodePrefs.edit().putString("E",".").commit();
morseEncodePrefs.edit().putString("F","..-.").commit();
morseEncodePrefs.edit().putString("G","--.").commit();
morseEncodePrefs.edit().putString("H","....").commit();
morseEncodePrefs.edit().putString("I","..").commit();
morseEncodePrefs.edit().putString("J",".---").commit();
morseEncodePrefs.edit().putString("K","-.-").commit();
morseEncodePrefs.edit().putString("L",".-..").commit();
morseEncodePrefs.edit().putString("M","--").commit();
morseEncodePrefs.edit().putString("N","-.").commit();
morseEncodePrefs.edit().putString("O","---").commit();
morseEncodePrefs.edit().putString("P",".--.").commit();
morseEncodePrefs.edit().putString("Q","--.-").commit();
morseEncodePrefs.edit().putString("R",".-.").commit();
morseEncodePrefs.edit().putString("S","...").commit();
morseEncodePrefs.edit().putString("T","-").commit();
morseEncodePrefs.edit().putString("U","..-").commit();
morseEncodePrefs.edit().putString("V","...-").commit();
morseEncodePrefs.edit().putString("W",".--").commit();
morseEncodePrefs.edit().putString("X","-..-").commit();
morseEncodePrefs.edit().putString("Y","-.--").commit();
morseEncodePrefs.edit().putString("Z","--..").commit();


// Decode table: the reverse map, keyed by code. When the same code is put twice, the later commit
// replaces the earlier value.
morseDecodePrefs.edit().putString(".-","a").commit();
morseDecodePrefs.edit().putString("-...","b").commit();
morseDecodePrefs.edit().putString("-.-.","c").commit();
morseDecodePrefs.edit().putString("-..","d").commit();
morseDecodePrefs.edit().putString(".","e").commit();
morseDecodePrefs.edit().putString("..-.","f").commit();
morseDecodePrefs.edit().putString("--.","g").commit();
morseDecodePrefs.edit().putString("....","h").commit();
morseDecodePrefs.edit().putString("..","i").commit();
morseDecodePrefs.edit().putString(".---","j").commit();
morseDecodePrefs.edit().putString("-.-","k").commit();
morseDecodePrefs.edit().putString(".-..","l").commit();
morseDecodePrefs.edit().putString("--","m").commit();
morseDecodePrefs.edit().putString("-.","n").commit();
morseDecodePrefs.edit().putString("---","o").commit();
morseDecodePrefs.edit().putString(".--.","p").commit();
morseDecodePrefs.edit().putString("--.-","q").commit();
morseDecodePrefs.edit().putString(".-.","r").commit();
morseDecodePrefs.edit().putString("...","s").commit();
morseDecodePrefs.edit().putString("-","t").commit();
morseDecodePrefs.edit().putString("..-","u").commit();
morseDecodePrefs.edit().putString("...-","v").commit();
morseDecodePrefs.edit().putString(".--","w").commit();
morseDecodePrefs.edit().putString("-..-","x").commit();
morseDecodePrefs.edit().putString("-.--","y").commit();
morseDecodePrefs.edit().putString("--..","z").commit();
morseDecodePrefs.edit().putString("-----","0").commit();
morseDecodePrefs.edit().putString(".----","1").commit();
morseDecodePrefs.edit().putString("..---","2").commit();
morseDecodePrefs.edit().putString("...--","3").commit();
morseDecodePrefs.edit().putString("....-","4").commit();
morseDecodePrefs.edit().putString(".....","5").commit();
morseDecodePrefs.edit().putString("-....","6").commit();
morseDecodePrefs.edit().putString("--...","7").commit();
morseDecodePrefs.edit().putString("---..","8").commit();
morseDecodePrefs.edit().putString("----.","9").commit();
morseDecodePrefs.edit().putString(".-.-",".").commit();
morseDecodePrefs.edit().putString("--..--",",").commit();
morseDecodePrefs.edit().putString("..--..","?").commit();
morseDecodePrefs.edit().putString("---...","：").commit();
morseDecodePrefs.edit().putString("..--..","?").commit();
morseDecodePrefs.edit().putString("-.-.-.",";").commit();
// This replaces the previous entry for the same code, so "-.-.-." decodes to the full-width
// semicolon.
morseDecodePrefs.edit().putString("-.-.-.","；").commit();
morseDecodePrefs.edit().putString("-...-","=").commit();
morseDecodePrefs.edit().putString(".----.","'").commit();
morseDecodePrefs.edit().putString("-..-.","/").commit();
morseDecodePrefs.edit().putString("-.-.--","!").commit();
morseDecodePrefs.edit().putString("-....-","-").commit();
morseDecodePrefs.edit().putString("..--.-","_").commit();
morseDecodePrefs.edit().putString(".-..-.","\"").commit();
morseDecodePrefs.edit().putString(".-..-.","“").commit();
// Last of three puts for ".-..-.", so that code decodes to the closing curly quote.
morseDecodePrefs.edit().putString(".-..-.","”").commit();
morseDecodePrefs.edit().putString("-.--.","(").commit();
morseDecodePrefs.edit().putString("-.--.-",")").commit();
morseDecodePrefs.edit().putString("...-..-","$").commit();
morseDecodePrefs.edit().putString(".--.-.","@").commit();

                    }
    }

    /**
     * 因为和DES是一样的显示方法，所以做了个方法，直接调用。
     */
    private void showKeyInput() {
        // Resets the panel to the single-key layout with the default encrypt/decrypt labels. Every
        // spinner branch calls this first and then hides or shows extras, so the extras of the
        // previously chosen mode never stay visible.
        keytext.setVisibility(View.VISIBLE);
        mkey.setVisibility(View.GONE);
        prkey.setVisibility(View.GONE);
        pukey.setVisibility(View.GONE);
        getkey.setVisibility(View.GONE);
        savekey.setVisibility(View.GONE);
        goin.setText(R.string.en);
        goout.setText(R.string.de);
    }

    /**
     * Fills the spinner, restores the saved row and key, builds the two help dialogs, loads or
     * creates the RSA key pair, and attaches every listener. It runs once from onCreate after
     * find(), since nearly every line uses the bound views.
     */
    private void setClickListeners() {
        modeNames.add("  TFN混合加密");
        modeNames.add("  DES");
        modeNames.add("  3DES(Base64通用版）");
        modeNames.add("  RSA");
        modeNames.add("  Unicode");
        modeNames.add("  AES（Base64通用版）");
        modeNames.add("  摩斯密码-英文字符版");
        modeNames.add("  摩斯密码-全字符版");
        spinner.setAdapter(new ArrayAdapter(getBaseContext(),
                android.R.layout.simple_spinner_dropdown_item, modeNames));
        ((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
        // "dm" holds the saved spinner row as text. An empty value is replaced with "0", then
        // parsed as a double and cast to int, so "3" and "3.0" both select row 3.
        if (Objects.equals(prefs.getString("dm", ""), "")) {
            prefs.edit().putString("dm", "0").commit();
        }
        spinner.setSelection((int) Double.parseDouble(prefs.getString("dm", "")));
        // Pre-fills the key box with the saved default key from "dkey", or leaves it empty if
        // there is none.
        keytext.setText(prefs.getString("dkey", ""));
        // Help dialog for RSA. The positive button writes "0" to "frsa" so it is never shown
        // again; the negative button does nothing, so the dialog returns on the next RSA
        // selection.
        final AlertDialog.Builder rsaDialog = new AlertDialog.Builder(this);
        rsaDialog.setTitle(R.string.f);
        rsaDialog.setMessage(R.string.关于内容);
        rsaDialog.setPositiveButton(R.string.不再提示, (dialogInterface, which) -> prefs.edit().putString("frsa", "0").commit());
        rsaDialog.setNegativeButton(R.string.关于_再提示一次, (dialogInterface, which) -> {
        });
        //摩斯密码的提示
        final AlertDialog.Builder morseDialog = new AlertDialog.Builder(this);
        morseDialog.setTitle("摩尔斯电码说明");
        morseDialog.setMessage("英文字符版:传统的摩尔斯电码\n" +
                "全字符版:支持包括中文英文各种符号表情的全字符转摩尔斯电码，且人脑无法解码只能使用此软件进行解码\n" +
                "\n" +
                "摩尔斯电码默认使用空格进行分割，可以在设置中选择是使用“/”分割每个摩斯电码还是使用默认空格方法。");
        // Same pattern with the "frms" flag, which both Morse rows share, so dismissing it for
        // good in one Morse mode also silences it in the other.
        morseDialog.setPositiveButton(R.string.不再提示, (dialogInterface, which) -> prefs.edit().putString("frms", "0").commit());
        morseDialog.setNegativeButton(R.string.关于_再提示一次, (dialogInterface, which) -> {
        });
        /*下拉选择进行mode选择*/
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows and modes differ. Rows 0, 1 and 5 keep their number as the mode; row 4
                // (Unicode) becomes 3, row 3 (RSA) becomes 4, row 2 (3DES) becomes 6, and rows 6
                // and 7 (Morse) become 7 and 8. The button handlers depend on these values.
                if (position == 0) {
                    mode = 0;
                    showKeyInput();
                } else {
                    if (position == 1) {
                        mode = 1;
                        showKeyInput();
                    } else {
                        if (position == 5) {
                            mode = 5;
                            showKeyInput();
                        } else {
                            // Unicode needs no key, so the key box is hidden and the buttons get
                            // conversion labels instead.
                            if (position == 4) {
                                mode = 3;
                                showKeyInput();
                                keytext.setVisibility(View.GONE);
                                goin.setText(R.string.tou);
                                goout.setText(R.string.toch);
                            } else {
                                // RSA hides the single key box and shows the modulus, private and
                                // public exponent boxes plus the show and save key buttons.
                                if (position == 3) {
                                    showKeyInput();
                                    keytext.setVisibility(View.GONE);
                                    mkey.setVisibility(View.VISIBLE);
                                    prkey.setVisibility(View.VISIBLE);
                                    savekey.setVisibility(View.VISIBLE);
                                    pukey.setVisibility(View.VISIBLE);
                                    getkey.setVisibility(View.VISIBLE);
                                    mode = 4;
                                    goin.setText(R.string.pugo);
                                    goout.setText(R.string.prgo);
                                    if (prefs.getString("frsa", "").equals("")) {
                                        rsaDialog.create().show();//如果没提示过就弹出
                                    }
                                } else {
                                    // 3DES uses the same single-key layout as DES; the key length
                                    // is only checked when a button is tapped.
                                    if (position == 2) {
                                        showKeyInput();
                                        mode = 6;
                                    } else {
                                        // Morse needs no key. The help dialog opens first unless
                                        // it was dismissed for good, then the layout switches.
                                        if (position == 6) {
                                            if (prefs.getString("frms", "").equals("")) {
                                                morseDialog.create().show();//如果没提示过就弹出
                                            }
                                            showKeyInput();
                                            keytext.setVisibility(View.GONE);
                                            mode = 7;
                                        } else {
                                            if (position == 7) {
                                                if (prefs.getString("frms", "").equals("")) {
                                                    morseDialog.create().show();//如果没提示过就弹出
                                                }
                                                showKeyInput();
                                                keytext.setVisibility(View.GONE);
                                                // Full-character Morse uses the same layout as row
                                                // 6, but mode 8 routes the text through hex bytes
                                                // first.
                                                mode = 8;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // No selection leaves the mode and layout as they were.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // A new pair is generated on every start, but it is only kept when no modulus is stored
        // yet; otherwise it is dropped and the stored strings win. If generation throws, map stays
        // null and requireNonNull ends startup with a NullPointerException.
        HashMap<String, Object> map = null;
        try {
            map = RSA.getKeys();//生成公钥和私钥
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //获取公钥
        RSAPublicKey publicKey = (RSAPublicKey) Objects.requireNonNull(map).get("public");
        //获取私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) map.get("private");
        // Key parts are kept as decimal strings from BigInteger.toString(), the same form passed
        // back to getPublicKey and getPrivateKey below and by the save button.
        String modulus = Objects.requireNonNull(publicKey).getModulus().toString();//模
        String public_exponent = publicKey.getPublicExponent().toString();//公钥指数
        String private_exponent = Objects.requireNonNull(privateKey).getPrivateExponent().toString();//私钥指数

        // Only the modulus is tested, so the three entries are written and treated as one unit;
        // this happens on first launch or after the modulus has been cleared.
        if (prefs.getString("rsamodulus", "").equals("")) {
            prefs.edit().putString("rsamodulus", modulus).commit();
            prefs.edit().putString("rsapublickey", public_exponent).commit();
            prefs.edit().putString("rsaprivatekey", private_exponent).commit();
        }

        // The keys are always rebuilt from prefs, not from the generated objects, so the stored
        // pair is used even right after a new pair was generated.
        final String fmodulus = prefs.getString("rsamodulus", "");
        final String fpublic_exponent = prefs.getString("rsapublickey", "");
        final String fprivate_exponent = prefs.getString("rsaprivatekey", "");

        pubKey = RSA.getPublicKey(fmodulus, fpublic_exponent);
        //还原私钥，以供下面的解密使用
        priKey = RSA.getPrivateKey(fmodulus, fprivate_exponent);

        goin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Must run first so key and in hold what is on screen now, not the values from the
                // previous tap.
                getdata();
                if (mode == 1) {
                    resulttextview.setText(UtilsForDesAndUnicode.getInstance().DesEncrypt(key, in));
                } else if (mode == 5) {
                    try {
                        resulttextview.setText(AES.encrypt(key, in));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                        toerror();
                    }

                } else if (mode == 0) {
                    // Two-pass scheme: DES with the user key plus a fixed ten-digit suffix, then
                    // DES again with the fixed key "myisc", then the hex output is rewritten in
                    // base 32. Decoding undoes these steps in reverse order with the same suffix
                    // and fixed key.
                    String pindex = "myisc";//索引针key
                    // The suffix is appended even to an empty key box, so the first DES pass
                    // always gets at least ten characters of key.
                    key = key + "0123456789";
                    cipherResult = UtilsForDesAndUnicode.getInstance().DesEncrypt(key, in);
                    cipherResult = UtilsForDesAndUnicode.getInstance().DesEncrypt(pindex, cipherResult);
                    // change() parses the whole hex string as one BigInteger, so leading zero
                    // digits vanish: "0f1a" is 3866 and becomes "3oq". The decoder pads with zeros
                    // to a multiple of 16 hex digits to get them back.
                    cipherResult = change(cipherResult);//把16进制转成32进制以缩短长度
                    resulttextview.setText(cipherResult);
                } else if (mode == 3) {
                    resulttextview.setText(UtilsForDesAndUnicode.getInstance().UnicodeEncrypt(in));
                } else if (mode == 4) {
                    try {
                        // Encrypts with the public key; decoding uses the private key, so text
                        // encrypted here only decodes with the matching stored pair.
                        resulttextview.setText(RSA.encryptByPublicKey(in, pubKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        toerror();
                    }

                } else if (mode == 6) {
                    // 3DES works on raw bytes from getBytes(), which uses the platform default
                    // charset; any failure, including a rejected key, shows the key-length
                    // message.
                    byte[] inbytesm = in.getBytes();
                    byte[] keybytesm = key.getBytes();
                    try {
                        resulttextview.setText(DESPRO.encrypt3DES(inbytesm, keybytesm));//加密;
                    } catch (Exception e) {
                        e.printStackTrace();
                        resulttextview.setText("加密错误！密钥要为16字节长，一个汉字算两个字节，一个字母/一个数字/一个英文符号算一个字节。");
                    }

                } else if (mode == 7) {
                    // Plain Morse: each input character is looked up alone and the separator is
                    // appended after every code, including the last, so "sos" with a space
                    // separator gives "... --- ... ". Characters missing from the table add only
                    // the separator.
                    String morse = "";
                    for (int i = 0; i < intext.getText().toString().length(); i++) {
                        morse = (morse.concat(morseEncodePrefs.getString(intext.getText().toString().substring(i, i + 1)
                                , ""))) + prefs.getString("msfg", "");
                    }
                    resulttextview.setText(morse);
                } else if(mode==8){
                    // Full-character Morse: the text first becomes two lowercase hex digits per
                    // byte, and each hex digit is then coded, so any character can pass through.
                    // "A" (byte 0x41) becomes "4" and "1", giving "....- .---- ".
                    String hex= strToHEX(intext.getText().toString());
                    String morse = "";
                    for (int i = 0; i < hex.length(); i++) {
                        morse = (morse.concat(morseEncodePrefs.getString(hex.substring(i, i + 1)
                                , "")))+prefs.getString("msfg", "");
                    }
                    resulttextview.setText(morse);
                }
            }
            // Adding 0x800 lifts every signed byte (-128 to 127) into 0x780 to 0x87F, which always
            // prints as three hex digits; dropping the first leaves the byte's two digits. For
            // example, byte -28 gives 2020 = 0x7e4 and so "e4", and byte 65 gives 0x841 and so
            // "41".
            String strToHEX(String s) {
                byte[] bytes = s.getBytes();
                StringBuilder sb = new StringBuilder(bytes.length * 2);

                for (byte aByte : bytes) {
                    sb.append(Integer.toHexString(aByte + 0x800).substring(1));
                }
                return sb.toString();
            }

            //把16进制转成32进制以缩短长度
            String change(String a) {
                // Expects the DES output to be hex digits; toString(32) writes digits 0-9 then
                // a-v.
                BigInteger b = new BigInteger(a, 16);    //换成32进制
                a = b.toString(32);
                return a;
            }
        });
        goout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same snapshot as the encode handler, taken before branching.
                getdata();
                if (mode == 1) {
                    resulttextview.setText(UtilsForDesAndUnicode.getInstance().DesDecrypt(key, in));
                } else if (mode == 5) {
                    try {
                        resulttextview.setText(AES.decrypt(key, in));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                        resulttextview.setText("密钥不正确");
                    }
                } else if (mode == 0) {
                    // Input that is not base 32 makes change() throw; it is caught here to show
                    // the invalid-input message and stop before any DES call.
                    try {
                        cipherResult = change(in);//把32进制转成16进制
                    } catch (Exception e) {
                        resulttextview.setText(R.string.itsnogood);
                        return;
                    }

                    // Reverse order of the encoder: the fixed key first, then the user key with
                    // the same ten-digit suffix the encoder added.
                    String pindex = "myisc";//索引针key
                    cipherResult = UtilsForDesAndUnicode.getInstance().DesDecrypt(pindex, cipherResult);
                    key = key + "0123456789";
                    cipherResult = UtilsForDesAndUnicode.getInstance().DesDecrypt(key, cipherResult);
                    resulttextview.setText(cipherResult);
                } else if (mode == 3) {
                    resulttextview.setText(UtilsForDesAndUnicode.getInstance().UnicodeDecrypt(in));
                } else if (mode == 4) {
                    try {
                        // Uses the private key rebuilt at startup or by the last save, so it only
                        // decodes text encrypted with the matching public key.
                        resulttextview.setText(RSA.decryptByPrivateKey(in, priKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        resulttextview.setText("密钥不正确");
                    }

                } else if (mode == 6) {
                    // The cipher text goes in as a string and only the key is turned into bytes.
                    byte[] keyb = key.getBytes();
                    try {
                        resulttextview.setText(DESPRO.decrypt3DES(in, keyb));
                    } catch (Exception e) {
                        resulttextview.setText("密钥不正确");
                    }

                }else if(mode==8){
                    // 按分隔符把摩斯代码分割开，逐个转成16进制字符，最后把16进制转回文字。
                    String decoded = "";
                    // Pattern.quote makes the split match separators such as "/" or "." literally
                    // rather than as regex syntax. The result text is rewritten on every pass, and
                    // only the last pass stays on screen.
                    String[]codes=intext.getText().toString().split(Pattern.quote(prefs.getString("msfg","")));
                    for (int i = 0; i < codes.length; i++) {
                            // Each code becomes one hex digit; an unknown code adds nothing, which
                            // shifts the digit pairs that follow.
                            decoded = decoded+ morseDecodePrefs.getString(codes[i], "");
                            resulttextview.setText(hexStringToString(decoded));
                    }
                }
                else if(mode==7){
                    String decoded = "";
                    String[]codes=intext.getText().toString().split(Pattern.quote(prefs.getString("msfg","")));
                        for (int i = 0; i < codes.length; i++) {
                            decoded = decoded + morseDecodePrefs.getString(codes[i], "");
                            resulttextview.setText(decoded);
                    }
                }
            }
            // Turns a hex digit string back into text: spaces are dropped, each pair of digits
            // becomes one byte, and the bytes are read as UTF-8. Null or empty input returns null.
            // A trailing odd digit is ignored because the array holds length/2 bytes, and a pair
            // that fails to parse is logged and left as byte 0.
            public String hexStringToString(String hexString) {
                if (hexString == null || hexString.equals("")) {
                    return null;
                }

                hexString = hexString.replace(" ", "");
                byte[] baKeyword = new byte[hexString.length() / 2];

                for (int i = 0; i < baKeyword.length; i++) {
                    try {
                        //每两位16进制数转成一个字节，用与运算限制在0-255之间
                        baKeyword[i] = (byte) (0xff & Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    hexString = new String(baKeyword, "UTF-8");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return hexString;
            }
            //把32进制转成16进制
            String change(String a){
                // Inverse of the encoder's change(): parse base 32, print base 16, then left-pad
                // with "0" to a multiple of 16 digits, that is, whole 8-byte DES blocks. For
                // example, "3oq" is 3866, printed as "f1a" and padded to "0000000000000f1a".
                BigInteger b=new BigInteger(a,32);    //换成16进制
                a=b.toString(16);
                while (a.length() % 16 != 0) a = "0" + a;//补回32进制丢掉的前导0，凑满8字节的块
                return a;
            }
        });
        //复制键
        copy.setOnClickListener((View view) -> {
            // Copies whatever the result view shows, error messages included, under a fixed clip
            // label.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("Label", resulttextview.getText().toString());
            cm.setPrimaryClip(mClipData);
            Toast.makeText(this, R.string.copytrue, Toast.LENGTH_LONG).show();
        });

        // Shows the stored modulus and the public and private exponents as decimal text in the
        // result view, where the copy button can take them.
        getkey.setOnClickListener((View view) -> resulttextview.setText(getString(R.string.m).concat(prefs.getString("rsamodulus", "").concat("\n\n公钥:")
                .concat(prefs.getString("rsapublickey", "")
                        .concat("\n\n私钥:".concat(prefs.getString("rsaprivatekey", "")))))));


        // Stores the three typed strings as they are, replacing the current pair, and rebuilds
        // both keys from them. Because they persist in prefs, later starts load these values
        // instead of keeping a newly generated pair.
        savekey.setOnClickListener((View view) -> {
            prefs.edit().putString("rsamodulus", mkey.getText().toString()).commit();
            prefs.edit().putString("rsapublickey", pukey.getText().toString()).commit();
            prefs.edit().putString("rsaprivatekey", prkey.getText().toString()).commit();
            pubKey = RSA.getPublicKey(mkey.getText().toString(), pukey.getText().toString());
            priKey = RSA.getPrivateKey(mkey.getText().toString(), prkey.getText().toString());
            TiantActionUtils.showtoast(getApplicationContext(), getString(R.string.t));
        });
    }

    // 这个方法是需要配置View的，在一开始已经调用了
    private void find() {
        // Binds every view field; it must run after setContentView and before setClickListeners,
        // which use all of them. When the stored theme is not "0", buttons and inputs get blue
        // backgrounds to match the BlueTheme chosen in onCreate.
        savekey = findViewById(R.id.savekey);
        getkey = findViewById(R.id.getkey);
        pukey = findViewById(R.id.pukey);
        prkey = findViewById(R.id.prkey);
        mkey = findViewById(R.id.mkey);
        goin = findViewById(R.id.goin);
        goout = findViewById(R.id.goout);
        copy = findViewById(R.id.copy);
        resulttextview = findViewById(R.id.resulttext);
        intext = findViewById(R.id.in);
        keytext = findViewById(R.id.key);
        spinner = findViewById(R.id.spinner);
        if (!prefs.getString("theme", "").equals("0")) {
            goin.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            goout.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            copy.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            intext.setBackgroundResource(R.drawable.border_input_box_blue);
            keytext.setBackgroundResource(R.drawable.border_input_box_blue);
            getkey.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            savekey.setBackgroundResource(R.drawable.linerlayout_water_selector_blue);
            pukey.setBackgroundResource(R.drawable.border_input_box_blue);
            mkey.setBackgroundResource(R.drawable.border_input_box_blue);
            prkey.setBackgroundResource(R.drawable.border_input_box_blue);
        }
    }

    //拿到输入的值
    private void getdata() {
        // Snapshot of the key box; called at the start of each button handler.
        key = keytext.getText().toString();
        in = intext.getText().toString();
    }

    /**
     * Inflate main menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Process menu item selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both item ids are checked separately, and in every case the call falls through to the
        // superclass, whose result is returned.
        if (item.getItemId() == R.id.mainMenuAbout) {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.ABOUT)
                    .setMessage(R.string.a)
                    .setPositiveButton("OK", null)
                    .create();
            dialog.show();
        }
        if (item.getItemId() == R.id.mainSettings) {
            // The shared Intent gets its target each time. The Morse separator is read from prefs
            // on every Morse tap, so a new value applies at once, while the theme is only read in
            // onCreate and find().
            settingsIntent.setClass(getApplicationContext(), SettingsActivity.class);
            startActivity(settingsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void toerror() {
        // Shared failure text for AES and RSA encryption; the decode branches write their own
        // messages.
        resulttextview.setText("加密错误！");
    }


}
