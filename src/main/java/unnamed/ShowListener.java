package unnamed;

/**
 * Passed to AdProvider.show for the shown ad's events; no provider calls a member on it yet.
 */
public interface ShowListener {
}
