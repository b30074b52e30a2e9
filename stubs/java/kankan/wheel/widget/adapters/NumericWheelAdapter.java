package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the kankan android-wheel library (a UI library no registry serves): the whole
 * numbers from minValue to maxValue; item 0 is minValue.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, numbers(minValue, maxValue));
	}

	private static String[] numbers(int minValue, int maxValue) {
		// A maxValue below minValue - 1 throws here, whereas the library's adapter builds no
		// array.
		String[] numbers = new String[maxValue - minValue + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = String.valueOf(minValue + i);
		}
		return numbers;
	}
}
