package app.vpn.ui;

public final class StateCollector implements h6.f_2 {

    public final HomeFragment fragment;

    public StateCollector(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object a(Object obj, B4.c_2 continuation) {
        ConnectionState connectionState = (ConnectionState) obj;
        HomeFragment homeFragment = this.fragment;
        homeFragment.updateVpnState(connectionState);
        return v4.x_2.a;
    }
}
