/*
 * Asks the server for "chat" once on create and turns each JSON item into a ChatMessage, keeping
 * the server's order. Only after the whole array is read does it hand the full list to a new
 * ChatAdapter.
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
import app.ui.ChatAdapter;
import app.ui.ChatMessage;

/** The chat with the game's admin: text, image, audio and video messages. */
public class ChatActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback runs on the main thread, so setting the adapter there is allowed.
        ApiConfig.request(this, "chat", null, answer -> {
            ArrayList<ChatMessage> messages = new ArrayList<>();
            JSONArray items = answer.getJSONArray("messages");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Every key is required: a missing one throws JSONException, request shows it as a
                // Toast, and no adapter is set, so the list stays empty.
                messages.add(new ChatMessage(item.getBoolean("sent"), item.getString("message"), item.getString("time"),
                        item.getString("file_type"), item.getString("file_path"), item.getString("duration"), item.getString("video_path")));
            }
            recyclerView.setAdapter(new ChatAdapter(this, messages));
        });
    }
}
