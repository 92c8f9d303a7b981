/*
 * Builds a new row as columnCount plain View placeholders of equal weight, then getView swaps each
 * for the inner adapter's view, hiding slots past the last item. A row is recycled only when its
 * cell count still equals columnCount, and each bound cell gets a listener holding its item
 * position.
 */
package com.solmeria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows the items of another adapter several to a row. Each row is a horizontal LinearLayout of
 * equal cells made by the inner adapter; a tap on a cell reports the item's position in the inner
 * adapter. Callers change the inner adapter's data and then notify this one.
 */
public class AdapterHost extends BaseAdapter {

	public interface ItemClickCallback {
		void onItemClick(int viewId, int position);
	}

	private Context context;
	private BaseAdapter adapter;
	/**
	 * Must be at least 1, since getCount divides by it.
	 */
	private int columnCount = 1;
	private ItemClickCallback itemClickCallback;

	public AdapterHost(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		// After a change, recycled rows no longer have columnCount cells, so getView builds them
		// afresh.
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(ItemClickCallback itemClickCallback) {
		this.itemClickCallback = itemClickCallback;
	}

	/**
	 * Rows needed for all items; a last row that is not full still counts.
	 */
	@Override
	public int getCount() {
		// Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, 6 items give 2, and 0 items
		// give 0.
		return (adapter.getCount() + columnCount - 1) / columnCount;
	}

	/**
	 * Takes an item position, as the click callback gives it, not a row position.
	 */
	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the row index although getItem expects an item position.
		return position;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowLayout;
		if (convertView instanceof LinearLayout
				&& ((LinearLayout) convertView).getChildCount() == columnCount) {
			rowLayout = (LinearLayout) convertView;
		} else {
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < columnCount; i++) {
				rowLayout.addView(new View(context), new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			}
		}
		for (int i = 0; i < columnCount; i++) {
			// Example: with 3 columns, row 2 fills its cells from items 6, 7 and 8.
			int position = row * columnCount + i;
			View oldCell = rowLayout.getChildAt(i);
			View cell;
			if (position < adapter.getCount()) {
				// A cell from an earlier row is handed back to the inner adapter for reuse.
				cell = adapter.getView(position, oldCell.getClass() == View.class ? null : oldCell, rowLayout);
				// A new listener on each bind, so a reused cell reports its current position.
				cell.setOnClickListener(new CellClickListener(position));
				cell.setVisibility(View.VISIBLE);
			} else {
				// Past the last item the old cell stays in place but INVISIBLE, which keeps its
				// width so the filled cells do not stretch.
				cell = oldCell;
				cell.setVisibility(View.INVISIBLE);
			}
			// The cell is replaced only when the inner adapter returned a different view, so a
			// reused cell is not removed and re-added.
			if (cell != oldCell) {
				rowLayout.removeViewAt(i);
				rowLayout.addView(cell, i, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			}
		}
		return rowLayout;
	}

	private class CellClickListener implements View.OnClickListener {
		private final int position;

		CellClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickCallback != null) {
				// v.getId() is the id of the cell's root view.
				itemClickCallback.onItemClick(v.getId(), position);
			}
		}
	}
}
