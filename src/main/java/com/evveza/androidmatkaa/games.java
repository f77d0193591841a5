/*
 * Reads the chosen market's extras, wires the back button, and wires the five menu entries to
 * GameMenuClickListener by their index. It builds the half sangam number list on demand. Every add
 * method appends to numberList, and half sangam gets every panna: single first, then double, then
 * triple.
 */
package com.evveza.androidmatkaa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.master18.R;

import java.util.ArrayList;

import app.ui.GameMenuClickListener;

/**
 * Game menu of one market. marketOpen is the market's running flag (bets until close) and
 * openAvailable its open flag (bets until open); both are "1" or "0".
 */
public class games extends AppCompatActivity {
    /**
     * Only the index into this array reaches the listener, so reordering it changes which game
     * each entry opens.
     */
    public static final int[] MENU = {R.id.panel_group, R.id.double_patti, R.id.triple_patti, R.id.all_in_one, R.id.crossing_jodi};
    public Context context;
    public String market, marketOpen, openAvailable, openResult, closeResult;
    public final ArrayList<String> numberList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        context = this;
        market = getIntent().getStringExtra("market");
        marketOpen = getIntent().getStringExtra("is_running");
        openAvailable = getIntent().getStringExtra("open_av");
        openResult = getIntent().getStringExtra("open_result");
        closeResult = getIntent().getStringExtra("close_result");
        ((TextView) findViewById(R.id.title)).setText(market);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        for (int i = 0; i < MENU.length; i++) {
            findViewById(MENU[i]).setOnClickListener(new GameMenuClickListener(this, i));
        }
        findViewById(R.id.half_sangam).setOnClickListener(view -> {
            // Clearing first keeps a second tap from doubling the list.
            numberList.clear();
            addSinglePattiNumbers();
            addDoublePattiNumbers();
            addTriplePattiNumbers();
            // 120 single, 90 double and 10 triple pannas give 220 entries in the list.
            startActivity(new Intent(this, HalfSangamFamily.class).putExtra("market", market).putExtra("game", "halfsangam").putExtra("list", numberList));
        });
    }

    public void addSingleDigitNumbers() {
        for (int i = 0; i < 10; i++) {
            numberList.add(String.valueOf(i));
        }
    }

    /**
     * %02d pads to two digits, so 0 to 99 gives "00" to "99".
     */
    public void addJodiNumbers() {
        for (int i = 0; i < 100; i++) {
            numberList.add(String.format("%02d", i));
        }
    }

    public void addSinglePattiNumbers() {
        addPannas(3);
    }

    public void addDoublePattiNumbers() {
        addPannas(2);
    }

    public void addTriplePattiNumbers() {
        addPannas(1);
    }

    /**
     * Adds each panna with that many different digits. A panna's digits ascend with 0 counted as
     * 10, so 1 to 10 stand for the digits and 10 is written as 0: "128", "290", "100", "550".
     */
    private void addPannas(int differentDigits) {
        for (int a = 1; a <= 10; a++) {
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    // Because a ≤ b ≤ c, counting the steps that change gives the number of
                    // distinct digits. For example, 2,9,10 gives 3 and "290"; 1,10,10 gives 2 and
                    // "100"; 5,5,5 gives 1 and "555".
                    int different = 1 + (a == b ? 0 : 1) + (b == c ? 0 : 1);
                    if (different == differentDigits) {
                        numberList.add("" + a % 10 + b % 10 + c % 10);
                    }
                }
            }
        }
    }
}
