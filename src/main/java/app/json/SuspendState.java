/*
 * Suspension frame for ServiceClient.readObject. Its fields keep the call's locals and label
 * between suspensions, and resuming re-enters readObject with this frame.
 */
package app.json;

import java.util.LinkedHashMap;

public final class SuspendState extends coroutines.ResumableFrame {
  public Object result;
  public int label;
  public final ServiceClient parent;
  public recursion.RecursionScope buffer;
  public ServiceClient owner;
  public String key;
  public LinkedHashMap map;

  @Override 
  public final Object invokeSuspend(Object result) {
    // Stores the value delivered on resume so that readObject can pick it up.
    this.result = result;
    // the sign bit marks a resumed call
    label |= Integer.MIN_VALUE;
      return ServiceClient.readObject(this.parent, null, this);
  }

  public SuspendState(ServiceClient client, coroutines.Resumable completion) {
      super(completion);
      this.parent = client;
  }
}
