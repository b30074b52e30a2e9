package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Stand-in for the kankan android-wheel library (a UI library no registry serves): a NumberPicker
 * that lists its adapter's items, picks one by index and tells its changing listeners, as the
 * wheel does.
 */
public class WheelView extends NumberPicker {
	private ArrayWheelAdapter<?> viewAdapter;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Drawable centerDrawable;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChangingListeners(oldVal, newVal);
			}
		});
	}

	/** Lists the adapter's items; the picked index stays where it can. */
	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		String[] texts = new String[viewAdapter.getItemsCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = viewAdapter.getItemText(i).toString();
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(texts.length - 1, 0));
		setDisplayedValues(texts.length > 0 ? texts : null);
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return getValue();
	}

	/** An index outside the items is ignored, as the wheel does; a change is told to the listeners. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		int old = getValue();
		setValue(index);
		if (old != index) {
			notifyChangingListeners(old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** The drawable behind the picked (middle) item. */
	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		setWillNotDraw(false);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (centerDrawable != null) {
			// The drawable fills the middle third of the height here, whereas the library's wheel
			// sizes it to a little over one item's height around the centre.
			int third = getHeight() / 3;
			centerDrawable.setBounds(0, third, getWidth(), getHeight() - third);
			centerDrawable.draw(canvas);
		}
		super.onDraw(canvas);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
