/*
 * Sets up the market list and the chat and transactions buttons, then requests "markets" once. The
 * wallet from the answer is stored before the rows are built, so later screens read it from
 * preferences. Each market fills the same index of six parallel lists, which ResultAdapter reads
 * together row by row.
 */
package com.evveza.androidmatkaa;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master18.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.ApiConfig;
import app.ui.ResultAdapter;

/** The launcher: the markets with their results and times, and the way to chat and transactions. */
public class MainActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Chat and transactions open without any extras, because those screens fetch their own
        // data.
        findViewById(R.id.chat).setOnClickListener(view -> startActivity(new Intent(this, ChatActivity.class)));
        findViewById(R.id.transactions).setOnClickListener(view -> startActivity(new Intent(this, TransactionActivity.class)));
        ApiConfig.request(this, "markets", null, answer -> {
            ApiConfig.setBalance(this, answer.getString("wallet"));
            ArrayList<String> names = new ArrayList<>(), results = new ArrayList<>(), openFlags = new ArrayList<>(),
                    statuses = new ArrayList<>(), closeTimes = new ArrayList<>(), runningFlags = new ArrayList<>();
            JSONArray markets = answer.getJSONArray("markets");
            for (int i = 0; i < markets.length(); i++) {
                JSONObject market = markets.getJSONObject(i);
                names.add(market.getString("name"));
                results.add(market.getString("result"));
                openFlags.add(market.getString("is_open"));
                // The list named statuses holds each market's open_time and is passed to the
                // adapter fourth.
                statuses.add(market.getString("open_time"));
                closeTimes.add(market.getString("close_time"));
                runningFlags.add(market.getString("is_running"));
            }
            // The adapter is made once, after the whole array is read, so one bad market entry
            // leaves the screen with no rows.
            recyclerView.setAdapter(new ResultAdapter(this, names, results, openFlags, statuses, closeTimes, runningFlags));
        });
    }
}
