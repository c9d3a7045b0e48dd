/*
 * An empty marker implementation with no members, used as a single shared value.
 */
package app.holder;

public final class EmptyProvider implements markers.Marker {
}
