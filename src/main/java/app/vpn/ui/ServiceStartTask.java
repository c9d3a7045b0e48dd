package app.vpn.ui;

public final class ServiceStartTask implements Runnable {
    public final int $r8$classId;
    public final VpnStartTask f$0;
    public final int f$1;

    public ServiceStartTask(final VpnStartTask vpnStartTask, final int f$1, final int n) {
        this.$r8$classId = n;
        this.f$0 = vpnStartTask;
        this.f$1 = f$1;
    }

    @Override
    public final void run() {
        final int n = this.$r8$classId;
        final int f$1 = this.f$1;
        final VpnStartTask vpnStartTask = this.f$0;
        switch (n) {
            case 0: {
                vpnStartTask.service.restartTunnel(f$1);
                return;
            }
            default: {
                vpnStartTask.service.startService(f$1);
            }
        }
    }
}
