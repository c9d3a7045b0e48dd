package app.vpn.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DomainSwitchAction implements Function0 {
    public final SettingsFragment owner;
    public final String domain;
    public final ArrayList domains;
    public final int index;

    public DomainSwitchAction(SettingsFragment settingsFragment, String str, ArrayList arrayList, int i) {
        this.owner = settingsFragment;
        this.domain = str;
        this.domains = arrayList;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        String str = (String) this.domains.get(this.index);
        SettingsFragment.applyDomain(this.owner, this.domain);
        return Unit.INSTANCE;
    }
}
