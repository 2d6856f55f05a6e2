// Stands in for a Play Core internal (not served by any registry): a lazy value over a provider,
// asked once and then kept.
package i4;

public final class p_2 implements n_2 {
    private final q_2 provider;
    private Object instance;
    private boolean made;

    private p_2(q_2 provider) {
        this.provider = provider;
    }

    public static n_2 b(q_2 provider) {
        return provider instanceof n_2 ? (n_2) provider : new p_2(provider);
    }

    @Override
    public synchronized Object a() {
        if (!made) {
            instance = provider.a();
            made = true;
        }
        return instance;
    }
}
