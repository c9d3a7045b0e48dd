/*
 * Completes a service connection on whichever thread runs it. Under the connection's lock it
 * clears the connecting flag. Then, unless the measurement service has stopped, it installs the
 * given client and signals that the service is connected. The two modes differ only in log level
 * and message.
 */
package app.measurement;

public final class ServiceConnectTask implements Runnable {

   public final ServiceClient service;
   public final ConnectionState connection;
   public final int mode;

   public ServiceConnectTask(ConnectionState connection, ServiceClient service, int mode) {
      this.mode = mode;
      this.service = service;
      this.connection = connection;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            synchronized (this.connection) {
               // Cleared even when the service has stopped, so the flag never stays set after this
               // task runs.
               this.connection.connecting = false;
               if(!this.connection.measurementService.isStopped()) {
                  this.connection.measurementService.log().verbose.log("Connected to service");
                  MeasurementService target = this.connection.measurementService;
                  ServiceClient client = this.service;
                  target.prepare();
                  // The client is assigned before onConnected, so that callback sees the new
                  // client.
                  target.client = client;
                  target.onClientUsed();
                  target.onConnected();
               }

               return;
            }
         default:
            synchronized (this.connection) {
               this.connection.connecting = false;
               if(!this.connection.measurementService.isStopped()) {
                  this.connection.measurementService.log().debug.log("Connected to remote service");
                  MeasurementService target = this.connection.measurementService;
                  ServiceClient client = this.service;
                  target.prepare();
                  target.client = client;
                  target.onClientUsed();
                  target.onConnected();
               }

               return;
            }
      }
   }
}
