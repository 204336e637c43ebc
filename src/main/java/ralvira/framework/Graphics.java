package ralvira.framework;

/**
 * The 2D canvas of a game; a GL game draws through GLGraphics instead.
 */
public interface Graphics {
}
