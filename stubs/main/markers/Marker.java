package markers;

/**
 * Stand-in for an unidentified library marker interface that app.holder.EmptyProvider implements;
 * the optimiser removed all its members, and no served package holds it under this name.
 */
public interface Marker {
}
