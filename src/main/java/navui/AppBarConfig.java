package navui;

import java.util.Set;

/**
 * The top-level destinations: the action bar shows no Up button on them.
 */
public final class AppBarConfig {
    public final Set<Integer> topLevelDestinations;

    public AppBarConfig(Set<Integer> topLevelDestinations) {
        this.topLevelDestinations = topLevelDestinations;
    }
}
