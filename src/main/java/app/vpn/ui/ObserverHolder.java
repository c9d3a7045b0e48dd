package app.vpn.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ObserverHolder {

    public boolean enabled;
    public final CopyOnWriteArrayList cancellables;
    public Object owner;
    public int kind;
    public FunctionReferenceImpl changeCallback;

    public ObserverHolder(AppCompatActivity delegate, int kind) {
        this(true);
        this.kind = kind;
        this.owner = delegate;
    }

    public ObserverHolder(FragmentManager manager) {
        this(false);
        this.kind = 2;
        this.owner = manager;
    }

    public ObserverHolder(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList();
    }
}
