/*
 * Shows the list of passes in a RecyclerView with one layout per pass version. The pass's versione
 * is the view type: it picks the layout in onCreateViewHolder and the binding in onBindViewHolder.
 * Version 1 shows a stored image and version 2 a name and vaccination date, each with its own
 * click listener. A long press stores the item's position in selectedPosition and then opens the
 * delete context menu built by PassViewHolder.
 */
package app.pass.list;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dalvavo.greenpasswallet.R;

import app.rensatro.wallet.util.DisplayDate;

import app.rensatro.data.db.entity.RensaTro;

import java.util.ArrayList;
import java.util.List;

public class RensaTroAdapter extends RecyclerView.Adapter {
    /**
     * Any change to this public list needs a matching notify call on the adapter, or the item
     * count and positions go out of step with what is shown.
     */
    public List<RensaTro> passes = new ArrayList<>();
    public int selectedPosition;
    /**
     * This context inflates the layouts and menus, and the click listeners cast it to Activity, so
     * it must be an Activity.
     */
    public final Context context;

    public RensaTroAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return passes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The pass version is the view type, so only versions 1 and 2 can be shown; any other
        // value reaches the exception in onCreateViewHolder.
        return passes.get(position).versione;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_green_pass, parent, false);
                // Both layouts share one holder class. Binding uses itemImage only for version 1,
                // nameText and dateText only for version 2, and premiumIcon for both.
                holder = new PassViewHolder(view);
                break;
            }

            case 2: {
                View view = inflater.inflate(R.layout.item_green_pass_2, parent, false);
                holder = new PassViewHolder(view);
                break;
            }

            default: {
                throw new IllegalStateException("unsupported item type");
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PassViewHolder viewHolder = (PassViewHolder) holder;

        final RensaTro pass = passes.get(position);

        // Visibility is set in both branches because holders are reused; INVISIBLE still reserves
        // the icon's space in the layout.
        if (pass.premium)
            viewHolder.premiumIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.premiumIcon.setVisibility(View.INVISIBLE);

        switch (pass.versione) {
            case 1: {
                // E.g. a pass with id 7 loads <filesDir>/7_0.png.
                String path = String.format(context.getFilesDir() + "/%1$d_0.png", pass.id);
                // A signature from the current time gives Glide a new cache key on every bind, so
                // the file is read again and a replaced image at the same path shows up.
                Glide.with(context)
                        .load(path)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(viewHolder.itemImage);

                // The click listener is reset on every bind with the current pass, because a
                // reused holder would otherwise open the previous pass.
                viewHolder.itemView.setOnClickListener(new RensaTro1ClickListener(this, pass));
            } break;

            case 2: {
                viewHolder.nameText.setText(pass.getName());
                viewHolder.dateText.setText(DisplayDate.format(pass.dataVaccinazione));
                viewHolder.itemView.setOnClickListener(new RensaTro2ClickListener(this, pass));
            } break;
        }

        // The listener keeps the holder, not the position, so the position is read when the press
        // happens.
        viewHolder.itemView.setOnLongClickListener(new PassLongClickListener(this, viewHolder));
    }

    /**
     * The long-click listener is dropped on recycle and set again by the next bind; click
     * listeners are simply overwritten at that point.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((PassViewHolder)holder).itemView.setOnLongClickListener(null);
    }


    /**
     * This is an inner class so the context menu can use the adapter's context.
     */
    public class PassViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        public ImageView itemImage;
        public ImageView premiumIcon;
        public TextView nameText;
        public TextView dateText;


        public PassViewHolder(@NonNull View itemView) {
            super(itemView);

            itemImage = (ImageView) itemView.findViewById(R.id.imageView_item);
            premiumIcon = (ImageView) itemView.findViewById(R.id.imageView_is_premium);
            nameText = (TextView) itemView.findViewById(R.id.textView_nominativo);
            dateText = (TextView) itemView.findViewById(R.id.textView_data_vaccinazione);

            // Registers the delete menu, which opens because PassLongClickListener returns false.
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            // The menu is inflated on each long press, and the delete item's title is then
            // replaced with the elimina string.
            MenuInflater inflater = new MenuInflater(context);
            inflater.inflate(R.menu.menu_context_green_pass, menu);
            MenuItem item = menu.findItem(R.id.action_delete_green_pass);
            item.setTitle(context.getResources().getString(R.string.elimina));

        }
    }
}
