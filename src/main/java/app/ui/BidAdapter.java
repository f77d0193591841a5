/*
 * Shows one row per bid by reading the three lists at the same index, so they must stay the same
 * length and in step. The holder looks up its four views once, and binding fills them in. The
 * delete control either calls the remover with the row's current position or is hidden when no
 * remover was given.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.master18.R;

import java.util.ArrayList;

/**
 * Bid list over three parallel lists, where row i shows numbers, amounts and types at index i.
 * With a remover, each row's delete control takes that row out; without one it is hidden.
 */
public class BidAdapter extends RecyclerView.Adapter<BidAdapter.BidViewHolder> {
    public final ArrayList<String> numbers;
    public final ArrayList<String> amounts;
    public final ArrayList<String> types;
    public final ItemRemover remover;

    public BidAdapter(ArrayList<String> numbers, ArrayList<String> amounts, ArrayList<String> types, ItemRemover remover) {
        this.numbers = numbers;
        this.amounts = amounts;
        this.types = types;
        this.remover = remover;
    }

    @Override
    public final int getItemCount() {
        // The count comes from numbers alone, so if amounts or types is shorter, binding that row
        // throws IndexOutOfBoundsException.
        return numbers.size();
    }

    @NonNull
    @Override
    public final BidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_item, parent, false);
        return new BidViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull BidViewHolder holder, int position) {
        holder.numberText.setText(numbers.get(position));
        holder.amountText.setText(amounts.get(position));
        holder.typeText.setText(types.get(position));
        // The remover stays the same for the adapter's whole life, so a recycled holder never
        // needs its visibility restored.
        if (remover == null) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // The position is read at click time rather than at bind time, because removals shift
            // the rows; getAdapterPosition gives -1 while the row's place is not yet known.
            holder.deleteButton.setOnClickListener(v -> remover.removeItem(holder.getAdapterPosition()));
        }
    }

    public static final class BidViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView amountText;
        public final TextView typeText;
        public final View deleteButton;

        public BidViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number);
            amountText = itemView.findViewById(R.id.amount);
            typeText = itemView.findViewById(R.id.type);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
