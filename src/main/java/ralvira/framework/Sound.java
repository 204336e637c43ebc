package ralvira.framework;

public interface Sound {
	/**
	 * volume runs from 0 (silent) to 1.
	 */
	public void play(float volume);
}
