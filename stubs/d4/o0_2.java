// Stands in for a Play Core asset-delivery internal (not served by any registry): drops a
// finished session from the session list.
package d4;

public final class o0_2 implements Runnable {
    private final w0_2 sessions;
    private final int sessionId;

    public o0_2(w0_2 sessions, int sessionId) {
        this.sessions = sessions;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        sessions.e.remove(sessionId);
    }
}
