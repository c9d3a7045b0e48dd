package app.vpn.ui;

public final class ServiceTask implements Runnable {
    public final int $r8$classId;
    public final VpnStartTask f$0;

    public ServiceTask(VpnStartTask vpnStartTask, int n) {
        this.$r8$classId = n;
        this.f$0 = vpnStartTask;
    }

    @Override
    public final void run() {
        int n = this.$r8$classId;
        VpnStartTask vpnStartTask = this.f$0;
        switch (n) {
            case 0: {
                vpnStartTask.service.scheduleReconnect();
                return;
            }
            case 1: {
                vpnStartTask.service.stopService();
                return;
            }
            case 2: {
                vpnStartTask.service.scheduleReconnect();
                return;
            }
            default: {
                vpnStartTask.service.stopService();
            }
        }
    }
}
