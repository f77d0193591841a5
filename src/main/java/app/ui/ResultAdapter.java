/*
 * Lists markets as rows built from six parallel string lists indexed by the same position. Each
 * bind sets the row's texts and chart listener, then picks one of two layouts: open or running
 * rows get the play layout and a countdown to today's close time, all others get the closed
 * layout. A HOLIDAY status is checked last and forces the closed look. Clicks are handed to
 * ResultClickListener, OpenClickListener and ClosedClickListener, each given this adapter and the
 * row position.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.master18.R;
import com.evveza.androidmatkaa.MainActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Entry i of each list describes the same market; the constructor swaps in the caller's lists,
     * and openFlags and runningFlags use "1" for true.
     */
    public ArrayList<String> gameNames = new ArrayList<>();
    public ArrayList<String> results = new ArrayList<>();
    public ArrayList<String> openFlags = new ArrayList<>();
    public ArrayList<String> statuses = new ArrayList<>();
    public ArrayList<String> closeTimes = new ArrayList<>();
    public ArrayList<String> runningFlags = new ArrayList<>();

    public ResultAdapter(MainActivity context, ArrayList<String> gameNames, ArrayList<String> results, ArrayList<String> openFlags, ArrayList<String> statuses, ArrayList<String> closeTimes, ArrayList<String> runningFlags) {
        this.context = context;
        this.gameNames = gameNames;
        this.results = results;
        this.openFlags = openFlags;
        this.statuses = statuses;
        this.closeTimes = closeTimes;
        this.runningFlags = runningFlags;
    }

    @Override
    public final int getItemCount() {
        // Count comes from results alone, so every other list must be at least as long or binding
        // throws IndexOutOfBoundsException.
        return results.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new ResultViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        ResultViewHolder holder = (ResultViewHolder) holders;
        holder.nameText.setText(gameNames.get(position));
        holder.resultText.setText(results.get(position));
        // The open-time text shows the statuses entry for this row.
        holder.openTimeText.setText(statuses.get(position));
        holder.closeTimeText.setText(closeTimes.get(position));
        holder.chartLayout.setOnClickListener(new ResultClickListener(this, position));

        // Either flag at "1" makes the row playable; when both are set, the status text reports
        // the market as open rather than running.
        if (runningFlags.get(position).equals("1") || openFlags.get(position).equals("1")) {
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.closeLayout.setVisibility(View.GONE);
            holder.statusText.setText(openFlags.get(position).equals("1") ? "Market is open" : "Running for close");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.md_green_800));
            holder.playLayout.setOnClickListener(new OpenClickListener(this, position));
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String date = dayFormat.format(currentTime);
            String closeDateTime = date + " " + closeTimes.get(position);
            System.out.println(gameNames.get(position));
            System.out.println(closeDateTime);
            // The close time must match the English 12-hour pattern "hh:mm aa", such as "03:30
            // PM"; anything else lands in the catch below.
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            try {
                Date future = format.parse(closeDateTime);
                // Example: with the clock at 2:00 PM and a close time of "03:30 PM", the parsed
                // moment lies 90 minutes ahead, so diff is 5,400,000 ms and the countdown starts
                // from there.
                long diff = future.getTime() - System.currentTimeMillis();
                holder.countdownView.start(diff);

                CountdownFinishListener listener = new CountdownFinishListener();
                holder.countdownView.setOnCountdownIntervalListener(1, listener);

            } catch (ParseException e) {
                e.printStackTrace();
                // On an unparseable close time the countdown is stopped and shows zeros, so a
                // recycled row does not keep counting for a previous market.
                holder.countdownView.stop();
                holder.countdownView.allShowZero();
            }
        } else {
            holder.playLayout.setVisibility(View.GONE);
            holder.closeLayout.setVisibility(View.VISIBLE);
            holder.statusText.setText("Betting is Closed");
            holder.statusText.setText("Market close for today");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.md_red_600));
            // Closed rows still get a click listener, so tapping them runs ClosedClickListener.
            holder.closeLayout.setOnClickListener(new ClosedClickListener(this, position));
        }
        // Checked last so HOLIDAY overrides both branches above. The click listeners already
        // attached stay in place.
        if (statuses.get(position).equals("HOLIDAY")) {
            holder.playLayout.setVisibility(View.GONE);
            holder.closeLayout.setVisibility(View.VISIBLE);
            holder.statusText.setText("Closed due Holiday");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }
    }

    /**
     * Finds the row's views once at creation; binds only change their text, colors, visibility and
     * listeners.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView resultText;
        public final TextView openTimeText;
        public final TextView closeTimeText;
        public final LinearLayout playLayout;
        public final LinearLayout closeLayout;
        public final TextView statusText;
        public final CountdownView countdownView;
        public final LinearLayout chartLayout;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            resultText = itemView.findViewById(R.id.result);
            openTimeText = itemView.findViewById(R.id.open_time);
            closeTimeText = itemView.findViewById(R.id.close_time);
            playLayout = itemView.findViewById(R.id.play_game);
            closeLayout = itemView.findViewById(R.id.close_game);
            statusText = itemView.findViewById(R.id.status);
            countdownView = itemView.findViewById(R.id.timer);

            chartLayout = itemView.findViewById(R.id.chart);
        }

    }
}
