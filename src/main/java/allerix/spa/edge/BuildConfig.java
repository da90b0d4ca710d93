package allerix.spa.edge;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
