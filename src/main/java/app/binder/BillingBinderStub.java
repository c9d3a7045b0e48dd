/*
 * Declares a BaseBinder subclass that adds no members, so all of its behaviour comes from
 * BaseBinder.
 */
package app.binder;

import app.ipc.BaseBinder;

public final class BillingBinderStub extends BaseBinder {
}
