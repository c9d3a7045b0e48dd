/*
 * Runnable that pushes consent settings to the measurement service client: mode 0 sends storage
 * consent and any other mode sends DMA consent. owner must be assigned after construction and
 * before run, since both branches read it without a check.
 */
package app.measurement;

import android.os.RemoteException;

public final class ConsentSender implements Runnable {
    public final int mode;

    public MeasurementService owner;

    public ConsentSender(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                final MeasurementService owner = this.owner;
                final ServiceClient client = owner.client;
                // With no connected client nothing is sent; the failure is only logged.
                if (client == null) {
                    owner.logger().error.log("Failed to send Dma consent settings to service");
                }
                else {
                    try {
                        client.sendDmaConsent(owner.buildRequest(false));
                        // Reached only after the send call returns, so a RemoteException skips
                        // onRequestSent and is logged instead.
                        owner.onRequestSent();
                    }
                    catch (final RemoteException ex2) {
                        owner.logger().error.log("Failed to send Dma consent settings to the service", ex2);
                    }
                }
                return;
            }
            case 0: {
                final MeasurementService owner2 = this.owner;
                final ServiceClient client = owner2.client;
                if (client == null) {
                    owner2.logger().error.log("Failed to send storage consent settings to service");
                }
                else {
                    try {
                        // Same request shape as the DMA branch, built with buildRequest(false).
                        client.sendStorageConsent(owner2.buildRequest(false));
                        owner2.onRequestSent();
                    }
                    catch (final RemoteException ex) {
                        owner2.logger().error.log("Failed to send storage consent settings to the service", ex);
                    }
                }
                return;
            }
        }
    }
}
