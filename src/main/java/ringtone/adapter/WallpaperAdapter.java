/*
 * Shows wallpaper drawables in a RecyclerView and reports taps to a WallpaperSelectionListener.
 * Each holder installs its click handler once, when it is created. The handler reads the holder's
 * current adapter position at click time, so a recycled holder reports the item it currently
 * shows.
 */
package ringtone.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.R;

import ringtone.listener.WallpaperSelectionListener;

public  class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ImageViewHolder> {
    public Context context;
    /**
     * Drawable resource ids, one per item; getItemCount returns this array's length.
     */
    public int[] images;
    public WallpaperSelectionListener listener;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image_wallpaper_id);
            
            v.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					 // Taps are ignored until a listener is assigned.
					 if (listener != null) {
						 listener.viewWallpaper(getAdapterPosition());
				      }
				}
			});
        }
    }

    public WallpaperAdapter(int[] images, Context context) {
       this.images=images;
       this.context = context;
        Log.d("ddd", "Adapter: ");
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflating recycler item view
        View v = LayoutInflater.from(context).inflate(R.layout.catgory_custom_layout, parent, false);


        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // Sets the drawable as the image view's background, not as its image content.
        holder.imageView.setBackgroundResource(images[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }
 }
