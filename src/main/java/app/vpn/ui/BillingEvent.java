package app.vpn.ui;

/** What the billing client reported: products loaded, a purchase done or pending, or an error. */
public abstract class BillingEvent extends ConnectionState2 {}
