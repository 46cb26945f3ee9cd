package com.syrerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrerio.view.R;

/**
 * Grid adapter that shows one string per cell from the given array. The grid's size equals the
 * array length.
 */
public class CustomGrid extends BaseAdapter {
  private final Context mContext;
  private final String[] numbers;

  public CustomGrid(Context c, String[] n) {
    mContext = c;
    numbers = n;

  }

  @Override
  public int getCount() {
    return numbers.length;
  }

  /**
   * Items are not exposed and every id is 0. Callers must work from the position instead.
   */
  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View grid = convertView;
    LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

    // A new cell is inflated only when none is recycled; the text is set on every call. Inflating
    // with a null parent drops the root layout parameters from the XML.
    if (convertView == null) {
      grid = new View(this.mContext);
      grid = inflater.inflate(R.layout.keyboard_view, null);
    }
    TextView textView = grid.findViewById(R.id.number_textView);
    textView.setText(numbers[position]);
    return grid;
  }
}
