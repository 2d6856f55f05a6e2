// Stands in for a Crashlytics internal (not served by any registry): settings read from the
// settings JSON, valid until expiresAtMillis.
package f5;

public final class e_2 {
    public final long expiresAtMillis;
    public final int settingsVersion;
    public final int cacheDurationSeconds;

    public e_2(long expiresAtMillis, int settingsVersion, int cacheDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
    }
}
