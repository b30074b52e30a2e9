package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the kankan android-wheel library (a UI library no registry serves): the items a
 * WheelView lists, shown by their toString().
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// An index outside the items throws here, whereas the library's adapter returns null.
		return items[index].toString();
	}
}
