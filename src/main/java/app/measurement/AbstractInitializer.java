/*
 * Base for components with a one-time doInitialize step: constructing one raises the owner's
 * componentCount, and a completed initialize raises initializedComponents.
 */
package app.measurement;

public abstract class AbstractInitializer extends Component {
    public boolean initialized;

    public final void checkInitialized() {
        if (initialized) {
            return;
        }
        throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // A false return counts as done; a true return leaves the flag unset and the counter
        // unchanged.
        if (!doInitialize()) {
            ((AppListAdapter2) this.owner).initializedComponents.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean doInitialize();

    public AbstractInitializer(final app.measurement.AppListAdapter2 app) {
        super(app);
        ((AppListAdapter2) this.owner).componentCount++;
    }
}
