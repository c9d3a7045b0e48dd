/*
 * Listener with two notices: the first carries a URL string and the second carries no data.
 */
package cymeza;

/**
 * Registered through Cymeza.setCaptchaCallback.
 */
public interface CaptchaCallback {
    void onCaptchaRequired(String URL);
    
    void onCaptchaResolved();
}
