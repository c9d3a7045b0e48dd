/*
 * Runnable that VpnStartTask posts to the main handler after a failed start; it either reconnects
 * or stops the service.
 */
package app.vpn.ui;

public final class ServiceTask implements Runnable {
    public final int action;
    public final VpnStartTask task;

    public ServiceTask(VpnStartTask task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        int action = this.action;
        VpnStartTask task = this.task;
        // Even actions 0 and 2, posted when a tunnel interface exists, schedule a reconnect; 1, 3
        // and any other value stop the service.
        switch (action) {
            case 0: {
                task.service.scheduleReconnect();
                return;
            }
            case 1: {
                task.service.stopService();
                return;
            }
            case 2: {
                task.service.scheduleReconnect();
                return;
            }
            default: {
                task.service.stopService();
            }
        }
    }
}
