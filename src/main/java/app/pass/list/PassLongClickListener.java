/*
 * Stores in RensaTroAdapter.selectedPosition the adapter position of the long-pressed pass, read
 * from the holder at the moment of the press.
 */
package app.pass.list;

import android.view.View;

public class PassLongClickListener implements View.OnLongClickListener {

    private final RensaTroAdapter adapter;
    private final RensaTroAdapter.PassViewHolder holder;

    public PassLongClickListener(RensaTroAdapter adapter, RensaTroAdapter.PassViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The position can be RecyclerView.NO_POSITION (-1) while the item is being removed or
        // adapter updates are pending.
        adapter.selectedPosition = holder.getAdapterPosition();

        // Returning false leaves the event unconsumed, so the view goes on to open the context
        // menu registered in PassViewHolder.
        return false;
    }
}
