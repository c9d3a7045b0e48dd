/*
 * Runnable that VpnStartTask posts to the service's main handler after the client starts, carrying
 * the SOCKS port from the start result.
 */
package app.vpn.ui;

public final class ServiceStartTask implements Runnable {
    public final int action;
    public final VpnStartTask task;
    public final int port;

    public ServiceStartTask(final VpnStartTask task, final int port, final int action) {
        this.action = action;
        this.task = task;
        this.port = port;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final int port = this.port;
        final VpnStartTask task = this.task;
        // Action 0 is posted when a tunnel interface already exists and restarts the tunnel on the
        // new port; any other value starts the service with that port.
        switch (action) {
            case 0: {
                task.service.restartTunnel(port);
                return;
            }
            default: {
                task.service.startService(port);
            }
        }
    }
}
