/*
 * Backs a grid where each cell shows a caption from web and an image that Glide loads from the
 * entry at the same position in items. The two arrays are matched by index, and the count comes
 * from items alone, so web must be at least as long. Cells are reused through convertView.
 */
package taldetec.palanpur;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class  GridviewAdapter extends BaseAdapter
{
  private Context context;
  private final String[] web;
  private final String[] items;
  private LayoutInflater layoutInflater;

  public GridviewAdapter(Context context, String[] items,String[] web) {
    this.context = context;
    this.items = items;
    this.web = web;
    // The inflater is obtained once here and reused for every new cell.
    layoutInflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


  }

  @Override
  public int getCount() {
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return items[position];
  }

  //Fills a grid cell with its caption and loads its image
  @SuppressWarnings("deprecation")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    View grid;

    // A new cell is inflated without attaching it (false), because the grid adds the returned view
    // itself.
    if (convertView == null) {

      grid = layoutInflater.inflate(R.layout.list_item, parent, false);

    } else {
      grid = convertView;
    }

    TextView textView = (TextView) grid.findViewById(R.id.fruits);
    ImageView imageView = (ImageView) grid.findViewById(R.id.images);
    textView.setText(web[position]);
    // A recycled ImageView gets a new load, which replaces any pending one for that view; the atc
    // drawable shows until the image arrives.
    Glide
        .with(context)
        .load(items[position])
        .placeholder(R.drawable.atc)
        .into(imageView);


    return grid;
  }




  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change whenever the arrays change.
    return position;
  }

}
