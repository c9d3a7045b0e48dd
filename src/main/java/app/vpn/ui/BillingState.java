/*
 * Empty abstract base type with no members; its subclasses give it meaning.
 */
package app.vpn.ui;

public abstract class BillingState {}
