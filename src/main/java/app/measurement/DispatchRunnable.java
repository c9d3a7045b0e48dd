/*
 * Runs one of three tasks chosen by kind, casting its five untyped fields to whatever that task
 * needs. Kind 0 asks the connected service client for conditional properties, stores the list in a
 * shared AtomicReference and notifies the thread waiting on it. Kind 1 makes the same query and
 * hands the list to a dispatcher callback. Any other kind starts foreground work for a work record
 * and then settles a ResultFuture. Constructor arguments must match the kind, or run() fails with
 * a ClassCastException.
 */
package app.measurement;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import foreground.ForegroundIntents;
import futures.CancelledState;
import futures.ResultFuture;
import processing.WorkProcessor;
import specs.WorkRecord;
import states.StateChecks;
import updaters.ForegroundUpdater;
import work.ForegroundOptions;
import workspecs.WorkRecordIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {
   // Selects which task run() performs.
   public final int kind;
   /**
    * MeasurementService for kinds 0 and 1, ForegroundUpdater for any other kind.
    */
   public final Object owner;
   /**
    * Result AtomicReference for kind 0, U_2 callback for kind 1, otherwise the ResultFuture to
    * settle.
    */
   public final Object holder;
   /**
    * Property name String for kinds 0 and 1, otherwise the work's UUID.
    */
   public final Object name;
   /**
    * Origin String for kinds 0 and 1, otherwise the ForegroundOptions.
    */
   public final Object origin;
   /**
    * ConditionalPropertyRequest for kinds 0 and 1, otherwise the Context that starts the service.
    */
   public final Object params;

   public DispatchRunnable(Object owner, Object holder, Object name, Object origin, Object params, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.name = name;
      this.origin = origin;
      this.params = params;
      this.owner = owner;
   }

   /**
    * Always builds a kind 1 task.
    */
   public DispatchRunnable(MeasurementService owner, String name, String origin, ConditionalPropertyRequest params, com.google.android.gms.internal.measurement.U_2 holder) {
      this.kind = 1;
      this.name = name;
      this.origin = origin;
      this.params = params;
      this.holder = holder;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            AtomicReference resultRef = (AtomicReference)this.holder;
            // notify() in finally needs this monitor held, and the waiting thread must wait on
            // this same object.
            synchronized (resultRef) {
               try {
                  MeasurementService service = (MeasurementService)this.owner;
                  ServiceClient client = service.client;
                  // With no client, an empty list is stored instead of null, so the waiter always
                  // receives a list.
                  if (client == null) {
                     service.log().error.logTriple("(legacy) Failed to get conditional properties; not connected to service", (Object)null, (String)this.name, (String)this.origin);
                     ((AtomicReference)this.holder).set(Collections.emptyList());
                  } else {
                     if (TextUtils.isEmpty(null)) {
                        String nameValue = (String)this.name;
                        String originValue = (String)this.origin;
                        ConditionalPropertyRequest request = (ConditionalPropertyRequest)this.params;
                        ((AtomicReference)this.holder).set(client.queryProperties(nameValue, originValue, request));
                     } else {
                        ((AtomicReference)this.holder).set(client.queryPropertiesForApp((String)null, (String)this.name, (String)this.origin));
                     }

                     ((MeasurementService)this.owner).onClientUsed();
                  }
               } catch (RemoteException e) {
                  ((MeasurementService)this.owner).log().error.logTriple("(legacy) Failed to get conditional properties; remote exception", (Object)null, (String)this.name, e);
                  ((AtomicReference)this.holder).set(Collections.emptyList());
               } finally {
                  // Wakes the thread waiting on the result reference.
                  ((AtomicReference)this.holder).notify();
               }
            }

            return;
         case 1:
            ConditionalPropertyRequest propertyRequest = (ConditionalPropertyRequest)this.params;
            String originText = (String)this.origin;
            String nameText = (String)this.name;
            com.google.android.gms.internal.measurement.U_2 callback = (com.google.android.gms.internal.measurement.U_2)this.holder;
            MeasurementService measurementService = (MeasurementService)this.owner;
            // Starts empty so the finally block still delivers an empty list when there is no
            // client or the call throws.
            ArrayList results = new ArrayList();

            try {
               ServiceClient serviceClient = measurementService.client;
               if (serviceClient != null) {
                  results = CollectionUtils.asArrayList(serviceClient.queryProperties(nameText, originText, propertyRequest));
                  measurementService.onClientUsed();
                  // Returning inside try still runs finally, so the callback is called exactly
                  // once on every path.
                  return;
               }

               measurementService.log().error.logPair("Failed to get conditional properties; not connected to service", nameText, originText);
               return;
            } catch (RemoteException e) {
               measurementService.log().error.logTriple("Failed to get conditional properties; remote exception", nameText, originText, e);
               return;
            } finally {
               measurementService.dispatcher().deliverList(callback, results);
            }
         default:
            // Any Throwable from the lookup or the start calls is passed to fail().
            try {
               // A cancelled future skips the foreground start and goes straight to complete().
               if (!(((ResultFuture)this.holder).value instanceof CancelledState)) {
                  String workId = ((UUID)this.name).toString();
                  WorkRecord record = ((ForegroundUpdater)this.owner).specStore.find(workId);
                  // A missing or finished record raises IllegalStateException, which the catch
                  // turns into a failed future.
                  if (record == null || StateChecks.isFinished(record.state)) {
                     throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                  }

                  ((WorkProcessor)((ForegroundUpdater)this.owner).foregroundStarter).startForeground(workId, (ForegroundOptions)this.origin);
                  ((Context)this.params).startService(ForegroundIntents.notifyIntent((Context)this.params, WorkRecordIds.idOf(record), (ForegroundOptions)this.origin));
               }

               ((ResultFuture)this.holder).complete((Object)null);
               return;
            } catch (Throwable e) {
               ((ResultFuture)this.holder).fail(e);
               return;
            }
      }
   }
}
