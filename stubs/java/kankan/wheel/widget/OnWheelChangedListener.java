package kankan.wheel.widget;

/**
 * Stand-in for the kankan android-wheel library (a UI library no registry serves): told when the
 * picked item of a WheelView changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
