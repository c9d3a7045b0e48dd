/*
 * Coroutine state object that resumes SettingsFragment.resolveTopUpIdentity for its fragment.
 */
package app.vpn.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProxySettingsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsFragment owner;

    public ProxySettingsContinuation(SettingsFragment settingsFragment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumption, so the static call continues from its
        // saved step.
        this.label |= Integer.MIN_VALUE;
        return SettingsFragment.resolveTopUpIdentity(this.owner, this);
    }
}
