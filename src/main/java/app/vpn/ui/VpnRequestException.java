/*
 * IOException subtype that carries only a message string, with no cause.
 */
package app.vpn.ui;

import java.io.IOException;

public final class VpnRequestException extends IOException {
    public VpnRequestException(String str) {
        super(str);
    }
}
