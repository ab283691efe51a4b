/*
 * Supplies the details pager with one full-size image page per URL in the current skin's image
 * list. Each page is a bare ImageView filled by Glide for its position. It reads
 * DetailsFragment.skin on every call, so that static field must be set before the pager is used.
 */
package detailsui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnevo.wapp.fragments.details.DetailsFragment;

public final class DetailsPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Fragment fragment;

    public DetailsPagerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tying the load to the fragment lets Glide cancel it when the fragment stops; the
        // position indexes straight into the image list.
        Glide.with(fragment).load(DetailsFragment.skin.getImgs().get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Three URLs give three pages, the count the tab strip mirrors.
        return DetailsFragment.skin.getImgs().size();
    }
}
