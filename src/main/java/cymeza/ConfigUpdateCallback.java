package cymeza;

/**
 * Registered through Cymeza.setConfigUpdateCallback.
 */
public interface ConfigUpdateCallback {
    void onConfigUpdated();
}
