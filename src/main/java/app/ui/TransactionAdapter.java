/*
 * Shows a list of transactions by copying the remark, amount and date strings at each position
 * into a transaction_details row. The three lists are parallel and only remarks sets the item
 * count, so amounts and dates must be at least as long.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.master18.R;

import java.util.ArrayList;

public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> remarks = new ArrayList<>();
    public ArrayList<String> amounts = new ArrayList<>();
    public ArrayList<String> dates = new ArrayList<>();

    /**
     * Keeps the caller's list references, so later changes to those lists are read on the next
     * bind.
     */
    public TransactionAdapter(ArrayList<String> remarks, ArrayList<String> amounts, ArrayList<String> dates) {
        this.remarks = remarks;
        this.amounts = amounts;
        this.dates = dates;
    }

    @Override
    public final int getItemCount() {
        return remarks.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_details, parent, false);
        return new TransactionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {
        TransactionViewHolder holder = (TransactionViewHolder) holders;
        holder.remarkText.setText(remarks.get(position));
        holder.amountText.setText(amounts.get(position));
        holder.dateText.setText(dates.get(position));
    }

    /**
     * Finds the three text views once per holder so each bind only sets their text.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView amountText;
        public final TextView remarkText;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            amountText = itemView.findViewById(R.id.amount);
            remarkText = itemView.findViewById(R.id.remark);
        }
    }
}
