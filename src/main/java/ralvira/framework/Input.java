package ralvira.framework;

import java.util.List;

/**
 * One finger's touches on the game view, in view pixels times the scale the input was made with.
 */
public interface Input {
	public static class TouchEvent {
		/**
		 * A drag between down and up comes as TOUCH_DRAGGED.
		 */
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
	}

	public boolean isTouchDown();

	public int getTouchX();

	public int getTouchY();

	/**
	 * The events since the last call, oldest first.
	 */
	public List<TouchEvent> getTouchEvents();
}
