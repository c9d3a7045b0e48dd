/*
 * Runs one TProxyService action chosen by type when executed: 0 starts the tunnel, 2 dismisses the
 * captcha, and every other value, including 1, stops the tunnel.
 */
package app.vpn.ui;

import org.dorvonor.gfvpn.TProxyService;

public final class ServiceRunnable implements Runnable {
    public final int type;
    public final TProxyService service;

    public ServiceRunnable(TProxyService tProxyService, int i) {
        this.type = i;
        this.service = tProxyService;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TProxyService.startTunnel(this.service);
                return;
            case 2:
                TProxyService.dismissCaptcha(this.service);
                return;
            default:
                TProxyService.stopTunnel(this.service);
                return;
        }
    }
}
