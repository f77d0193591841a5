/*
 * Requests "transactions" once on create and collects each item's remark, amount and date into
 * three lists at the same index, then hands them to a TransactionAdapter. The rows keep the order
 * the server sends.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.master18.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ui.ApiConfig;
import app.ui.TransactionAdapter;

/** The wallet's transactions, newest first. */
public class TransactionActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All three keys must be present in every item; otherwise a JSONException is shown as a
        // Toast and no rows appear.
        ApiConfig.request(this, "transactions", null, answer -> {
            ArrayList<String> remarks = new ArrayList<>(), amounts = new ArrayList<>(), dates = new ArrayList<>();
            JSONArray items = answer.getJSONArray("transactions");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                remarks.add(item.getString("remark"));
                amounts.add(item.getString("amount"));
                dates.add(item.getString("date"));
            }
            recyclerView.setAdapter(new TransactionAdapter(remarks, amounts, dates));
        });
    }
}
