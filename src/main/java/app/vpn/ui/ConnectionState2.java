/*
 * Empty abstract base type; BillingManager casts its stored state to it before checking for
 * subclasses.
 */
package app.vpn.ui;

public abstract class ConnectionState2 {}
