/*
 * Receives a status value together with an accompanying text line.
 */
package cymeza;

public interface StatusCallback {
    public void onStatusUpdate(String status, String line);
}
