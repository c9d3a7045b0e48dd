/*
 * A no-argument callback that hands its stored mode to SettingsFragment.applyDomain for the owning
 * fragment each time it is invoked, and returns Unit.
 */
package app.vpn.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransportModeSwitchAction implements Function0 {
    public final SettingsFragment owner;
    public final String mode;
    public final ArrayList domains;
    public final int index;

    /**
     * index must lie within domains, since invoke reads domains.get(index) and throws otherwise.
     */
    public TransportModeSwitchAction(SettingsFragment settingsFragment, String mode, ArrayList arrayList, int i) {
        this.owner = settingsFragment;
        this.mode = mode;
        this.domains = arrayList;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        String str = (String) this.domains.get(this.index);
        SettingsFragment.applyDomain(this.owner, this.mode);
        return Unit.INSTANCE;
    }
}
