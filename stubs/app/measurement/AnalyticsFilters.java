// Stand-in for a Firebase analytics-connector internal: origins, events and parameter keys it does not relay.
package app.measurement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.collect.ReadOnlyList;

public final class AnalyticsFilters {
    public static final Set<String> excludedOrigins = new HashSet<>(Arrays.asList("fcm", "fiam"));
    public static final Set<String> excludedEvents = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));
    public static final ReadOnlyList<String> reservedKeys = new ReadOnlyList<>("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
}
