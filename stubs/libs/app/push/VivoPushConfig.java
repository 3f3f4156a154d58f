// Stand-in for the vivo push SDK's config (app.push.VivoPushConfig in the tree; the SDK is not served).
package app.push;

public final class VivoPushConfig {
    final boolean enabled;

    private VivoPushConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class VivoPushConfigBuilder {
        private boolean enabled;

        public VivoPushConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public VivoPushConfig build() {
            return new VivoPushConfig(enabled);
        }
    }
}
